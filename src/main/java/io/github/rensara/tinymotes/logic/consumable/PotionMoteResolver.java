/*
 * Maps a drunk stack to a ConsumableMoteProfile. Honey, milk and the ominous bottle always get
 * their own profiles. Potions with special profiles on are sorted by their potion contents:
 * missing contents, water, the first matching effect, or a default.
 */
package io.github.rensara.tinymotes.logic.consumable;

import io.github.rensara.tinymotes.mote.MoteType;
import io.github.rensara.tinymotes.screen.ScreenMoteAnchor;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

public final class PotionMoteResolver {
    private PotionMoteResolver() {
    }

    public static ConsumableMoteProfile resolve(ItemStack stack, boolean specialProfiles) {
        if (stack.is(Items.HONEY_BOTTLE)) {
            return profile("honey", MoteType.HONEY_DROP, 0xFFFFFF, 0.98F);
        }
        if (stack.is(Items.MILK_BUCKET)) {
            return profile("milk", MoteType.MILK_DROP, 0xFFFFFF, 0.96F);
        }
        if (stack.is(Items.OMINOUS_BOTTLE)) {
            return profile("ominous", MoteType.BUBBLE, 0xA9DDF5, 0.9F);
        }
        // This check comes after the three fixed items, so turning special profiles off never
        // changes honey, milk or the ominous bottle. Every other non-potion drink gets the generic
        // profile.
        if (!specialProfiles || !stack.is(Items.POTION)) {
            return profile("generic_drink", MoteType.WATER_BUBBLE, 0xFFFFFF, 0.94F);
        }

        // Contents are read from the stack's data component. A potion without one gets the same
        // default profile as a potion whose effects match no branch below.
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        if (contents == null) {
            return profile("default_potion", MoteType.BUBBLE, 0xFFFFFF, 0.92F);
        }
        if (contents.is(Potions.WATER)) {
            return profile("water", MoteType.WATER_BUBBLE, 0xFFFFFF, 0.96F);
        }

        // Effects are checked in the order getAllEffects returns them, and the first effect
        // matching any branch wins. For example, speed listed before poison yields "speed".
        // Instant health and regeneration share the healing profile.
        for (MobEffectInstance effect : contents.getAllEffects()) {
            if (effect.is(MobEffects.INSTANT_HEALTH) || effect.is(MobEffects.REGENERATION)) {
                return profile("healing", MoteType.POTION_HEALING, 0xFFFFFF, 0.98F);
            }
            if (effect.is(MobEffects.STRENGTH)) {
                return profile("strength", MoteType.IMPACT_RING, 0xF06A3C, 0.98F);
            }
            if (effect.is(MobEffects.SPEED)) {
                return profile("speed", MoteType.POTION_SPEED, 0xFFFFFF, 1.0F);
            }
            if (effect.is(MobEffects.NIGHT_VISION)) {
                return profile("night_vision", MoteType.CRIT_STAR, 0xD4E7FF, 0.94F);
            }
            if (effect.is(MobEffects.WATER_BREATHING)) {
                return profile("water_breathing", MoteType.POTION_WATER_BREATHING, 0xFFFFFF, 0.98F);
            }
            if (effect.is(MobEffects.FIRE_RESISTANCE)) {
                return profile("fire_resistance", MoteType.POTION_FIRE_RESISTANCE, 0xFFFFFF, 0.98F);
            }
            if (effect.is(MobEffects.POISON)) {
                return profile("poison", MoteType.POTION_POISON, 0xFFFFFF, 0.96F);
            }
            if (effect.is(MobEffects.WEAKNESS)) {
                return profile("weakness", MoteType.DOTS, 0x9B8FA8, 0.9F);
            }
            if (effect.is(MobEffects.SLOW_FALLING)) {
                return profile("slow_falling", MoteType.FEATHER, 0xF4F0DC, 0.94F);
            }
            if (effect.is(MobEffects.INVISIBILITY)) {
                return profile("invisibility", MoteType.DOTS, 0xD1C6E8, 0.88F);
            }
        }
        return profile("default_potion", MoteType.BUBBLE, 0xFFFFFF, 0.92F);
    }

    /**
     * Lifetime is at least 22 ticks. Drift (3, -12) and rotation 3 are the same for every drink,
     * so only id, type, colour and scale vary.
     */
    private static ConsumableMoteProfile profile(String id, MoteType type, int rgb, float scale) {
        return new ConsumableMoteProfile(
                id,
                type,
                ScreenMoteAnchor.HAND_RIGHT,
                Math.max(22, type.defaultLifetimeTicks()),
                scale,
                rgb,
                3.0F,
                -12.0F,
                3.0F
        );
    }
}
