/*
 * Decides whether a mote sound may play and, if so, plays it locally at a world position. Each
 * call checks config and client state, then a one-second window capped at five sounds, a per-key
 * cooldown and a short per-category lock, recording all three before playing. The state persists
 * between calls until reset clears it.
 */
package io.github.rensara.tinymotes.sound;

import io.github.rensara.tinymotes.config.TinyMotesConfig;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

public final class SoundMoteManager {
    private static final int MAX_SOUNDS_PER_SECOND = 5;
    private final TinyMotesConfig config;
    /**
     * Both maps hold the tick at which a lock ends; an absent entry defaults to Long.MIN_VALUE, so
     * it never blocks.
     */
    private final Map<String, Long> keyCooldowns = new HashMap<>();
    private final Map<MoteSoundCategory, Long> categoryCooldowns = new EnumMap<>(MoteSoundCategory.class);
    private long windowStart;
    private int soundsInWindow;

    public SoundMoteManager(TinyMotesConfig config) {
        this.config = config;
    }

    public boolean play(Minecraft client, String key, MoteSoundProfile profile, Vec3 position, long now) {
        if (!config.soundsEnabled || config.soundVolume <= 0.0 || !config.categorySoundsEnabled(profile.category().configKey())
                || client.level == null || client.player == null) {
            return false;
        }
        // Rate-limit window of 20 ticks (one second)
        if (now - windowStart >= 20L) {
            windowStart = now;
            soundsInWindow = 0;
        }
        // Periodically drop expired cooldown entries
        if (now % 100L == 0L) {
            keyCooldowns.entrySet().removeIf(entry -> entry.getValue() <= now);
            categoryCooldowns.entrySet().removeIf(entry -> entry.getValue() <= now);
        }
        if (soundsInWindow >= MAX_SOUNDS_PER_SECOND || now < keyCooldowns.getOrDefault(key, Long.MIN_VALUE)
                || now < categoryCooldowns.getOrDefault(profile.category(), Long.MIN_VALUE)) {
            return false;
        }
        // A zero or negative cooldown becomes 1, so one key cannot play twice in a tick; for
        // example, LAND played at tick 500 locks its key until tick 510.
        keyCooldowns.put(key, now + Math.max(1, profile.cooldownTicks()));
        categoryCooldowns.put(profile.category(), now + 2L);
        soundsInWindow++;
        float volume = (float) (profile.volume() * config.soundVolume);
        client.level.playLocalSound(position.x, position.y, position.z, profile.event(),
                SoundSource.PLAYERS, volume, profile.pitch(), false);
        return true;
    }

    public void reset() {
        keyCooldowns.clear();
        categoryCooldowns.clear();
        windowStart = 0L;
        soundsInWindow = 0;
    }
}
