// Stands in for the game: a hoe.
package net.minecraft.world.item;

public class HoeItem extends Item {
    public HoeItem(String name) {
        super(name, ItemUseAnimation.NONE);
    }
}
