// Stands in for the game: which half of a bed.
package net.minecraft.world.level.block.state.properties;

public enum BedPart {
    FOOT,
    HEAD
}
