// Stands in for the game: farmland.
package net.minecraft.world.level.block;

public class FarmlandBlock extends Block {
    public FarmlandBlock(String name) {
        super(name);
    }
}
