// Stands in for the game: the hand that uses or attacks.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
