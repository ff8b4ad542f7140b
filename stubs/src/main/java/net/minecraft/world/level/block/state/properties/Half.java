// Stands in for the game: the top or bottom half of a block.
package net.minecraft.world.level.block.state.properties;

public enum Half {
    BOTTOM,
    TOP
}
