/*
 * Bundles one sound's event, category, base volume, pitch and per-key cooldown in ticks.
 */
package io.github.rensara.tinymotes.sound;

import net.minecraft.sounds.SoundEvent;

public record MoteSoundProfile(
        SoundEvent event,
        MoteSoundCategory category,
        float volume,
        float pitch,
        int cooldownTicks
) {
}
