// Stands in for the game: a bell.
package net.minecraft.world.level.block;

public class BellBlock extends Block {
    public BellBlock(String name) {
        super(name);
    }
}
