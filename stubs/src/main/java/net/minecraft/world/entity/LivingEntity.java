// Stands in for the game: a living entity with health, hands, item use and the last damage taken.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;

/**
 * Item use is just usingHand plus a counter that tick raises while that hand holds an item, and
 * lastDamageSource never lapses as the game's does after a short delay.
 */
public class LivingEntity extends Entity {
    public float health = 20.0F;
    public boolean baby;
    public boolean climbing;
    public boolean blocking;
    public ItemStack mainHand = ItemStack.EMPTY;
    public ItemStack offHand = ItemStack.EMPTY;
    /** The hand whose item is in use, or null. */
    public InteractionHand usingHand;
    public int useItemTicks;
    public DamageSource lastDamageSource;

    public LivingEntity(EntityType type) {
        super(type);
    }

    public float getHealth() {
        return health;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0F;
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    public boolean isBaby() {
        return baby;
    }

    public boolean onClimbable() {
        return climbing;
    }

    public boolean isBlocking() {
        return blocking;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    public boolean isUsingItem() {
        return usingHand != null && !getItemInHand(usingHand).isEmpty();
    }

    public ItemStack getUseItem() {
        return isUsingItem() ? getItemInHand(usingHand) : ItemStack.EMPTY;
    }

    public int getTicksUsingItem() {
        return isUsingItem() ? useItemTicks : 0;
    }

    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    /** Line of sight holds unless blocks stand in between. */
    public boolean hasLineOfSight(Entity other) {
        return !other.behindWall;
    }

    @Override
    public void tick() {
        super.tick();
        useItemTicks = isUsingItem() ? useItemTicks + 1 : 0;
    }
}
