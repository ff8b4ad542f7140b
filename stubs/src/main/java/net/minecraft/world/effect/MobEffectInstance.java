// Stands in for the game: one effect carried by a potion.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect effect) {
    public boolean is(MobEffect other) {
        return effect == other;
    }
}
