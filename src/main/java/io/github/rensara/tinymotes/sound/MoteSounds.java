/*
 * Holds the fixed sound profiles that callers hand to SoundMoteManager.play, each pairing a
 * vanilla SoundEvent with a category, base volume, pitch and per-key cooldown. The manager
 * multiplies the base volume by the configured sound volume, and it counts the cooldown in ticks
 * from the moment the sound plays. Several profiles reuse one event under a different category or
 * pitch. So the category, not the event, decides which config switch and which shared two-tick
 * category lock apply.
 */
package io.github.rensara.tinymotes.sound;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public final class MoteSounds {
    /**
     * Volume is scaled at play time: with a configured soundVolume of 0.5, 0.24 plays at 0.12. A
     * 10-tick cooldown blocks the same key for half a second at the manager's 20-tick second.
     */
    public static final MoteSoundProfile LAND = profile(SoundEvents.GRASS_STEP, MoteSoundCategory.MOVEMENT, 0.24F, 0.82F, 10);
    public static final MoteSoundProfile WATER = profile(SoundEvents.BUBBLE_POP, MoteSoundCategory.ENVIRONMENT, 0.24F, 1.38F, 12);
    public static final MoteSoundProfile BUCKET_WATER = profile(SoundEvents.BUBBLE_POP, MoteSoundCategory.BLOCK, 0.20F, 1.30F, 10);
    public static final MoteSoundProfile BUCKET_LAVA = profile(SoundEvents.FIRECHARGE_USE, MoteSoundCategory.BLOCK, 0.14F, 1.38F, 10);
    /**
     * The 60-tick cooldown keeps a repeated key silent for three seconds, and the ALERT category
     * gives it the same on/off switch as CREEPER.
     */
    public static final MoteSoundProfile LAVA_ALERT = profile(SoundEvents.FIRE_EXTINGUISH, MoteSoundCategory.ALERT, 0.18F, 1.42F, 60);
    public static final MoteSoundProfile SHIELD = profile(SoundEvents.ANVIL_HIT, MoteSoundCategory.ACTION, 0.16F, 1.72F, 18);
    public static final MoteSoundProfile CONSUME = profile(SoundEvents.ITEM_PICKUP, MoteSoundCategory.CONSUMABLE, 0.16F, 1.48F, 8);
    public static final MoteSoundProfile POTION = profile(SoundEvents.BREWING_STAND_BREW, MoteSoundCategory.CONSUMABLE, 0.13F, 1.72F, 12);
    public static final MoteSoundProfile FARM_SOIL = profile(SoundEvents.CROP_PLANTED, MoteSoundCategory.FARMING, 0.22F, 1.16F, 8);
    public static final MoteSoundProfile HARVEST = profile(SoundEvents.CROP_BREAK, MoteSoundCategory.FARMING, 0.22F, 1.28F, 8);
    public static final MoteSoundProfile GROWTH = profile(SoundEvents.BONE_MEAL_USE, MoteSoundCategory.FARMING, 0.18F, 1.46F, 8);
    public static final MoteSoundProfile HONEY = profile(SoundEvents.BEEHIVE_DRIP, MoteSoundCategory.BLOCK, 0.24F, 1.18F, 10);
    public static final MoteSoundProfile HONEYCOMB = profile(SoundEvents.BEEHIVE_SHEAR, MoteSoundCategory.BLOCK, 0.17F, 1.42F, 10);
    public static final MoteSoundProfile BEE_POLLEN = profile(SoundEvents.BEE_POLLINATE, MoteSoundCategory.ANIMAL, 0.12F, 1.36F, 30);
    public static final MoteSoundProfile BEE_HIVE = profile(SoundEvents.BEEHIVE_ENTER, MoteSoundCategory.ANIMAL, 0.15F, 1.28F, 30);
    public static final MoteSoundProfile SHEAR = profile(SoundEvents.SHEEP_SHEAR, MoteSoundCategory.ANIMAL, 0.12F, 1.42F, 12);
    public static final MoteSoundProfile MILK = profile(SoundEvents.COW_MILK, MoteSoundCategory.ANIMAL, 0.12F, 1.34F, 12);
    public static final MoteSoundProfile ANIMAL_SOFT = profile(SoundEvents.GRASS_BREAK, MoteSoundCategory.ANIMAL, 0.10F, 1.42F, 20);
    public static final MoteSoundProfile BLOCK_ACCENT = profile(SoundEvents.ITEM_PICKUP, MoteSoundCategory.BLOCK, 0.11F, 1.68F, 8);
    public static final MoteSoundProfile FIRE = profile(SoundEvents.FLINTANDSTEEL_USE, MoteSoundCategory.BLOCK, 0.15F, 1.44F, 10);
    public static final MoteSoundProfile EXTINGUISH = profile(SoundEvents.FIRE_EXTINGUISH, MoteSoundCategory.BLOCK, 0.13F, 1.58F, 10);
    /**
     * Reuses ITEM_PICKUP like CONSUME, BLOCK_ACCENT and CAKE, but at pitch 0.72 and under ALERT,
     * so turning off alert sounds silences it while those others still play.
     */
    public static final MoteSoundProfile CREEPER = profile(SoundEvents.ITEM_PICKUP, MoteSoundCategory.ALERT, 0.12F, 0.72F, 30);
    public static final MoteSoundProfile RARE = profile(SoundEvents.AMETHYST_BLOCK_CHIME, MoteSoundCategory.PICKUP, 0.24F, 1.55F, 20);
    public static final MoteSoundProfile UTILITY_RESULT = profile(SoundEvents.EXPERIENCE_ORB_PICKUP, MoteSoundCategory.BLOCK, 0.17F, 1.52F, 8);
    public static final MoteSoundProfile FIREFLY = profile(SoundEvents.AMETHYST_BLOCK_CHIME, MoteSoundCategory.ENVIRONMENT, 0.10F, 1.88F, 80);
    public static final MoteSoundProfile CRIT_SLASH = profile(SoundEvents.ARROW_HIT_PLAYER, MoteSoundCategory.ACTION, 0.12F, 1.72F, 8);
    /**
     * Matches CRIT_SLASH in event, category, volume and pitch and differs only in its 12-tick
     * cooldown; because both are ACTION, playing either locks the other for two ticks.
     */
    public static final MoteSoundProfile ARROW_PVP = profile(SoundEvents.ARROW_HIT_PLAYER, MoteSoundCategory.ACTION, 0.12F, 1.72F, 12);
    public static final MoteSoundProfile CELEBRATION = profile(SoundEvents.PLAYER_LEVELUP, MoteSoundCategory.PICKUP, 0.18F, 1.45F, 120);
    public static final MoteSoundProfile BRUSH = profile(SoundEvents.BRUSH_GENERIC, MoteSoundCategory.BLOCK, 0.12F, 1.35F, 16);
    public static final MoteSoundProfile CAKE = profile(SoundEvents.ITEM_PICKUP, MoteSoundCategory.CONSUMABLE, 0.12F, 1.58F, 14);
    public static final MoteSoundProfile GOLDEN_DANDELION = profile(SoundEvents.CAMEL_EAT, MoteSoundCategory.ANIMAL, 0.12F, 1.52F, 24);

    private MoteSounds() {
    }

    /**
     * Forwards to the record constructor without clamping the cooldown; the manager raises
     * anything below 1 to 1 when it plays.
     */
    private static MoteSoundProfile profile(SoundEvent event, MoteSoundCategory category, float volume, float pitch, int cooldown) {
        return new MoteSoundProfile(event, category, volume, pitch, cooldown);
    }
}
