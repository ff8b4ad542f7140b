// Stands in for the game: the answer of an interaction listener; PASS lets the next one decide.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    FAIL,
    PASS
}
