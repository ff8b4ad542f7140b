/*
 * Owns the queue of live world motes and a per-key cooldown map, both guarded by the instance lock
 * that the synchronized methods share. trySpawn checks the config toggles, the mote cap and the
 * key's cooldown before adding a Mote. tick drops expired motes and prunes past cooldowns every
 * 100 game ticks, clear empties both, and snapshot returns a copy of the list that readers can
 * iterate without the lock.
 */
package io.github.rensara.tinymotes.mote;

import io.github.rensara.tinymotes.config.TinyMotesConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class MoteManager {
    private final TinyMotesConfig config;
    private final ArrayDeque<Mote> motes = new ArrayDeque<>();
    /**
     * Maps a cooldown key to the first game tick at which that key may spawn again.
     */
    private final Map<String, Long> cooldowns = new HashMap<>();

    public MoteManager(TinyMotesConfig config) {
        this.config = config;
    }

    public synchronized void clear() {
        motes.clear();
        cooldowns.clear();
    }

    public synchronized void tick(Minecraft client) {
        // client.level must be non-null here. The level's game time is the clock, so the now
        // values passed to trySpawn must come from it for expiry and cooldowns to line up.
        long now = client.level.getGameTime();
        Iterator<Mote> iterator = motes.iterator();
        while (iterator.hasNext()) {
            Mote mote = iterator.next();
            if (mote.isExpired(now)) {
                iterator.remove();
            }
        }
        // Past cooldowns are swept only when the game time is a multiple of 100. A leftover entry
        // is harmless because its time has already passed the check in trySpawn.
        if (now % 100L == 0L) {
            cooldowns.entrySet().removeIf(entry -> entry.getValue() <= now);
        }
    }

    public synchronized boolean trySpawn(String cooldownKey, int cooldownTicks, MoteType type, Vec3 position, long now) {
        return trySpawn(cooldownKey, cooldownTicks, type, position, now, MoteSpawnOptions.defaults(type));
    }

    /**
     * Overrides only lifetime and scale multiplier; brightness and rotation still come from the
     * type's defaults.
     */
    public synchronized boolean trySpawn(
            String cooldownKey,
            int cooldownTicks,
            MoteType type,
            Vec3 position,
            long now,
            int lifetimeTicks,
            float scaleMultiplier
    ) {
        MoteSpawnOptions defaults = MoteSpawnOptions.defaults(type);
        return trySpawn(cooldownKey, cooldownTicks, type, position, now, new MoteSpawnOptions(
                lifetimeTicks,
                scaleMultiplier,
                defaults.fullBright(),
                defaults.rotationOffsetRadians()
        ));
    }

    public synchronized boolean trySpawn(
            String cooldownKey,
            int cooldownTicks,
            MoteType type,
            Vec3 position,
            long now,
            MoteSpawnOptions options
    ) {
        if (!config.enabled || !config.worldMotes) {
            return false;
        }
        // The cap counts motes as of the last tick, because expired ones are removed only in tick.
        if (motes.size() >= config.effectiveMaxMotes()) {
            return false;
        }

        Long nextAllowed = cooldowns.get(cooldownKey);
        if (nextAllowed != null && now < nextAllowed) {
            return false;
        }
        // The cooldown is stored before the mote is built, with a minimum of 1 tick. With
        // cooldownTicks 0 and now 50, the key is blocked until 51, so a key spawns at most once
        // per tick.
        cooldowns.put(cooldownKey, now + Math.max(1, cooldownTicks));

        // Phase depends only on key and type. floorMod keeps negative hashes in 0..3599, and
        // scaling by π/1800 gives an angle in [0, 2π) in steps of 0.1 degree. A given key
        // therefore always drifts in the same direction.
        int seed = cooldownKey.hashCode() * 31 + type.ordinal();
        double phase = (Math.floorMod(seed, 3600)) * (Math.PI / 1800.0);
        Vec3 velocity = velocityFor(type, phase);
        // Lifetime is raised to at least 6 ticks and the multiplier to at least 0.1. Final scale
        // is config particleScale times the type's default scale times that multiplier.
        motes.add(new Mote(
                type,
                position,
                velocity,
                now,
                Math.max(6, options.lifetimeTicks()),
                (float) config.particleScale * type.defaultScale() * Math.max(0.1F, options.scaleMultiplier()),
                (float) phase,
                options.fullBright(),
                options.rotationOffsetRadians()
        ));
        return true;
    }

    /**
     * Places the mote 0.18 above the bounding box top, on a circle of radius 0.42 times the box
     * width, clamped to 0.14..0.34. For example, width 0.6 gives 0.252 and width 1.4 gives 0.34.
     * The key includes the entity id, so cooldowns are per entity, and its hash fixes the angle.
     */
    public boolean trySpawnAboveEntity(Entity entity, String keySuffix, int cooldownTicks, MoteType type, long now) {
        String cooldownKey = "entity:" + entity.getId() + ":" + keySuffix;
        double angle = (Math.floorMod(cooldownKey.hashCode(), 360)) * (Math.PI / 180.0);
        double radius = Math.max(0.14, Math.min(0.34, entity.getBbWidth() * 0.42));
        Vec3 pos = new Vec3(
                entity.getX() + Math.cos(angle) * radius,
                entity.getBoundingBox().maxY + 0.18,
                entity.getZ() + Math.sin(angle) * radius
        );
        return trySpawn(cooldownKey, cooldownTicks, type, pos, now);
    }

    /**
     * Uses the same key and placement as the overload above, but passes the caller's options
     * instead of the type defaults.
     */
    public boolean trySpawnAboveEntity(
            Entity entity,
            String keySuffix,
            int cooldownTicks,
            MoteType type,
            long now,
            MoteSpawnOptions options
    ) {
        String cooldownKey = "entity:" + entity.getId() + ":" + keySuffix;
        double angle = (Math.floorMod(cooldownKey.hashCode(), 360)) * (Math.PI / 180.0);
        double radius = Math.max(0.14, Math.min(0.34, entity.getBbWidth() * 0.42));
        Vec3 pos = new Vec3(
                entity.getX() + Math.cos(angle) * radius,
                entity.getBoundingBox().maxY + 0.18,
                entity.getZ() + Math.sin(angle) * radius
        );
        return trySpawn(cooldownKey, cooldownTicks, type, pos, now, options);
    }

    public synchronized List<Mote> snapshot() {
        return new ArrayList<>(motes);
    }

    /**
     * Horizontal speed is split along the phase angle, so motes of one animation share a speed but
     * not a direction. Every vertical value is upward. A splash rises 0.022 per tick, about 0.22
     * after 10 ticks before renderPosition's falling offset.
     */
    private static Vec3 velocityFor(MoteType type, double phase) {
        double horizontal = switch (type.animation()) {
            case QUIVER -> 0.001;
            case FEATHER -> 0.0035;
            case SPLASH -> 0.004;
            case BUBBLE -> 0.004;
            case SCATTER -> 0.006;
            case STREAK -> 0.014;
            case RING, SNAP -> 0.001;
            case NOTE, PUFF -> 0.004;
            default -> 0.0025;
        };
        double vertical = switch (type.animation()) {
            case FEATHER -> 0.007;
            case SPLASH -> 0.022;
            case BUBBLE, NOTE -> 0.011;
            case ZZZ -> 0.008;
            case HEART -> 0.013;
            case QUIVER -> 0.004;
            case SCATTER -> 0.010;
            case STREAK -> 0.002;
            case RING, SNAP -> 0.004;
            case PUFF -> 0.010;
            default -> 0.010;
        };
        return new Vec3(Math.cos(phase) * horizontal, vertical, Math.sin(phase) * horizontal);
    }
}
