// Stands in for the game: a fence gate.
package net.minecraft.world.level.block;

public class FenceGateBlock extends Block {
    public FenceGateBlock(String name) {
        super(name);
    }
}
