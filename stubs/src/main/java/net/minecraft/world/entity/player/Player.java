// Stands in for the game: the local player or another player, with inventory, fishing hook and attack charge.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.FishingHook;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    /** The hook this player has cast, or null. */
    public FishingHook fishing;
    public float attackStrength = 1.0F;
    public boolean mobilityRestricted;

    public Player() {
        super(EntityType.PLAYER);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public float getAttackStrengthScale(float partialTick) {
        return attackStrength;
    }

    public boolean isMobilityRestricted() {
        return mobilityRestricted;
    }
}
