// Stands in for the game: a status effect, known by name.
package net.minecraft.world.effect;

public record MobEffect(String name) {
}
