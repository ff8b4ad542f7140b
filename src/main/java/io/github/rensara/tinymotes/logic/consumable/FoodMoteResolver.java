/*
 * Maps an eaten stack to a ConsumableMoteProfile. Items are tested in a fixed order against single
 * items and three sets, and the default crumb is the fallback. Every profile uses the right-hand
 * anchor, the same horizontal drift and the same rotation. Only id, type, colour, scale and
 * vertical drift vary.
 */
package io.github.rensara.tinymotes.logic.consumable;

import io.github.rensara.tinymotes.mote.MoteType;
import io.github.rensara.tinymotes.screen.ScreenMoteAnchor;

import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class FoodMoteResolver {
    /**
     * Set.of builds immutable sets and throws at class initialization if an element is listed
     * twice.
     */
    private static final Set<Item> FISH = Set.of(
            Items.COD, Items.COOKED_COD,
            Items.SALMON, Items.COOKED_SALMON,
            Items.TROPICAL_FISH, Items.PUFFERFISH
    );
    private static final Set<Item> MEAT = Set.of(
            Items.BEEF, Items.COOKED_BEEF,
            Items.PORKCHOP, Items.COOKED_PORKCHOP,
            Items.CHICKEN, Items.COOKED_CHICKEN,
            Items.MUTTON, Items.COOKED_MUTTON,
            Items.RABBIT, Items.COOKED_RABBIT
    );
    private static final Set<Item> STEWS = Set.of(
            Items.MUSHROOM_STEW,
            Items.RABBIT_STEW,
            Items.SUSPICIOUS_STEW,
            Items.BEETROOT_SOUP
    );

    private FoodMoteResolver() {
    }

    public static ConsumableMoteProfile resolve(ItemStack stack, boolean specialProfiles) {
        // With special profiles off, the item is never inspected. Every food then shares id
        // "default_food" and so a single cooldown key.
        if (!specialProfiles) {
            return defaultCrumb();
        }

        Item item = stack.getItem();
        if (item == Items.SWEET_BERRIES || item == Items.GLOW_BERRIES) {
            return profile("berries", MoteType.PETAL, 0xF26B91, 0.94F, -11);
        }
        if (item == Items.ENCHANTED_GOLDEN_APPLE) {
            return profile("enchanted_golden_apple", MoteType.CRIT_STAR, 0xFFD45A, 1.24F, -13);
        }
        if (item == Items.GOLDEN_APPLE) {
            return profile("golden_apple", MoteType.CRIT_STAR, 0xFFD45A, 1.08F, -11);
        }
        if (item == Items.APPLE) {
            return profile("apple", MoteType.CRUMB, 0xF06A5F, 0.98F, -9);
        }
        // Raw and cooked variants share one profile, so cooked cod and raw salmon both resolve to
        // id "fish" and share its cooldown.
        if (FISH.contains(item)) {
            return profile("fish", MoteType.SPLASH, 0x8EDDF2, 1.02F, -8);
        }
        if (item == Items.BREAD) {
            return profile("bread", MoteType.CRUMB, 0xE8BD77, 1.0F, -9);
        }
        if (MEAT.contains(item)) {
            return profile("meat", MoteType.CRUMB, 0xE8896F, 1.04F, -8);
        }
        if (STEWS.contains(item)) {
            return profile("stew", MoteType.BUBBLE, 0xF0C68B, 1.02F, -12);
        }
        if (item == Items.GOLDEN_CARROT) {
            return profile("golden_carrot", MoteType.CRIT_STAR, 0xFFCA4F, 1.02F, -10);
        }
        if (item == Items.CARROT) {
            return profile("carrot", MoteType.PETAL, 0xF28B39, 0.96F, -9);
        }
        if (item == Items.CHORUS_FRUIT) {
            return profile("chorus_fruit", MoteType.QUESTION, 0xC28DEB, 1.04F, -12);
        }
        return defaultCrumb();
    }

    private static ConsumableMoteProfile defaultCrumb() {
        return profile("default_food", MoteType.CRUMB, 0xFFFFFF, 1.0F, -9);
    }

    /**
     * Lifetime is at least 20 ticks: a type whose default is 12 gets 20, and one whose default is
     * 30 keeps 30. Drift X is fixed at 4 and rotation at -4 degrees, and every caller here passes
     * a negative driftY.
     */
    private static ConsumableMoteProfile profile(String id, MoteType type, int rgb, float scale, float driftY) {
        return new ConsumableMoteProfile(
                id,
                type,
                ScreenMoteAnchor.HAND_RIGHT,
                Math.max(20, type.defaultLifetimeTicks()),
                scale,
                rgb,
                4.0F,
                driftY,
                -4.0F
        );
    }
}
