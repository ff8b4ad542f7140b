// Stands in for the game: which half of a two-block-high block.
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf {
    LOWER,
    UPPER
}
