// Stands in for the game: the potions the mod and the stand-in's scenes name.
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public final class Potions {
    public static final Potion WATER = new Potion("water", List.of());
    public static final Potion SWIFTNESS = new Potion("swiftness", List.of(new MobEffectInstance(MobEffects.SPEED)));

    private Potions() {
    }
}
