/*
 * An immutable world mote: type, spawn position, constant per-tick velocity, spawn tick, lifetime,
 * scale, wave phase, brightness flag and rotation offset. Expiry and render position are pure
 * functions of a caller-supplied time measured against createdAtTick. renderPosition moves the
 * mote linearly along its velocity, then adds a small periodic offset chosen by the type's
 * animation.
 */
package io.github.rensara.tinymotes.mote;

import net.minecraft.world.phys.Vec3;

public final class Mote {
    private final MoteType type;
    private final Vec3 position;
    private final Vec3 velocity;
    private final long createdAtTick;
    private final int lifetimeTicks;
    private final float scale;
    private final float phase;
    private final boolean fullBright;
    private final float rotationOffsetRadians;

    public Mote(
            MoteType type,
            Vec3 position,
            Vec3 velocity,
            long createdAtTick,
            int lifetimeTicks,
            float scale,
            float phase,
            boolean fullBright,
            float rotationOffsetRadians
    ) {
        this.type = type;
        this.position = position;
        this.velocity = velocity;
        this.createdAtTick = createdAtTick;
        this.lifetimeTicks = lifetimeTicks;
        this.scale = scale;
        this.phase = phase;
        this.fullBright = fullBright;
        this.rotationOffsetRadians = rotationOffsetRadians;
    }

    public MoteType type() {
        return type;
    }

    public Vec3 position() {
        return position;
    }

    public Vec3 velocity() {
        return velocity;
    }

    public long createdAtTick() {
        return createdAtTick;
    }

    public int lifetimeTicks() {
        return lifetimeTicks;
    }

    public float scale() {
        return scale;
    }

    public float phase() {
        return phase;
    }

    public boolean fullBright() {
        return fullBright;
    }

    public float rotationOffsetRadians() {
        return rotationOffsetRadians;
    }

    /**
     * The mote expires once exactly lifetimeTicks have passed. Created at 100 with lifetime 20, it
     * is live at 119 and expired at 120.
     */
    public boolean isExpired(long now) {
        return now - createdAtTick >= lifetimeTicks;
    }

    /**
     * Returns the fraction of lifetime elapsed, clamped to [0, 1]. A double now allows
     * partial-tick times, and MoteManager always supplies a lifetime of at least 6.
     */
    public double normalizedAge(double now) {
        return Math.max(0.0, Math.min(1.0, (now - createdAtTick) / lifetimeTicks));
    }

    public Vec3 renderPosition(double now) {
        double ageTicks = Math.max(0.0, now - createdAtTick);
        double age = normalizedAge(now);
        // Linear travel uses raw ticks, clamped at zero so a time before creation stays at the
        // spawn point. The waves use normalized age, so one full sine and cosine cycle spans the
        // whole lifetime.
        Vec3 base = position.add(velocity.scale(ageTicks));
        double wave = Math.sin(age * Math.PI * 2.0 + phase);
        double crossWave = Math.cos(age * Math.PI * 2.0 + phase);
        return switch (type.animation()) {
            case FEATHER -> {
                yield base.add(crossWave * 0.035, wave * 0.025, wave * 0.018);
            }
            case BUBBLE, FLOAT, NOTE, ZZZ -> {
                yield base.add(crossWave * 0.018, wave * 0.012, wave * 0.014);
            }
            case SCATTER -> {
                // Scatter and splash sink quadratically with age. A splash at half life is pulled
                // down by 0.28 * 0.25 = 0.07, against its upward velocity.
                yield base.add(crossWave * 0.016, -0.06 * age * age, wave * 0.016);
            }
            case HEART -> {
                yield base.add(crossWave * 0.012, Math.sin(age * Math.PI) * 0.035, wave * 0.012);
            }
            case SPLASH -> {
                yield base.add(0.0, -0.28 * age * age, 0.0);
            }
            case QUIVER -> {
                // Quiver runs nine full cycles over the lifetime (18π radians of age) around a
                // horizontal circle of radius 0.014.
                yield base.add(Math.sin(age * Math.PI * 18.0 + phase) * 0.014, 0.0, Math.cos(age * Math.PI * 18.0 + phase) * 0.014);
            }
            default -> {
                yield base;
            }
        };
    }
}
