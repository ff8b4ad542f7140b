/*
 * Per-spawn mote overrides. defaults takes lifetime and emissive flag from the type, with scale 1
 * and no rotation. physical forces non-bright with no rotation.
 */
package io.github.rensara.tinymotes.mote;

public record MoteSpawnOptions(
        int lifetimeTicks,
        float scaleMultiplier,
        boolean fullBright,
        float rotationOffsetRadians
) {
    public static MoteSpawnOptions defaults(MoteType type) {
        return new MoteSpawnOptions(type.defaultLifetimeTicks(), 1.0F, type.worldEmissive(), 0.0F);
    }

    public static MoteSpawnOptions physical(int lifetimeTicks, float scaleMultiplier) {
        return new MoteSpawnOptions(lifetimeTicks, scaleMultiplier, false, 0.0F);
    }
}
