// Stands in for the game: a chest; E is the type of its block entity in the game.
package net.minecraft.world.level.block;

public class AbstractChestBlock<E> extends Block {
    public AbstractChestBlock(String name) {
        super(name);
    }
}
