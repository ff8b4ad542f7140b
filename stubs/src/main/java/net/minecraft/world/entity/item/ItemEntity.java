// Stands in for the game: an item lying on the ground, with its age in ticks.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;

public class ItemEntity extends Entity {
    private final ItemStack item;
    public int age;

    public ItemEntity(ItemStack item) {
        super(EntityType.ITEM);
        this.item = item;
        width = 0.25F;
        height = 0.25F;
    }

    public ItemStack getItem() {
        return item;
    }

    public int getAge() {
        return age;
    }

    @Override
    public void tick() {
        super.tick();
        age++;
    }
}
