// Stands in for the game: an empty, water or lava bucket.
package net.minecraft.world.item;

public class BucketItem extends Item {
    public BucketItem(String name) {
        super(name, ItemUseAnimation.NONE);
    }
}
