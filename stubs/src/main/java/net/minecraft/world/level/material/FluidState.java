// Stands in for the game: the fluid at a position, empty, water or lava.
package net.minecraft.world.level.material;

public enum FluidState {
    EMPTY,
    WATER,
    LAVA;

    public boolean isEmpty() {
        return this == EMPTY;
    }
}
