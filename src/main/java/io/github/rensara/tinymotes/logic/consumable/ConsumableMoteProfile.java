/*
 * An immutable consumable mote description. The id feeds cooldown keys, and style() copies every
 * other field, in order, into a ScreenMoteStyle.
 */
package io.github.rensara.tinymotes.logic.consumable;

import io.github.rensara.tinymotes.mote.MoteType;
import io.github.rensara.tinymotes.screen.ScreenMoteAnchor;
import io.github.rensara.tinymotes.screen.ScreenMoteStyle;

public record ConsumableMoteProfile(
        String id,
        MoteType type,
        ScreenMoteAnchor anchor,
        int lifetimeTicks,
        float scale,
        int rgb,
        float driftX,
        float driftY,
        float rotationDegrees
) {
    public ScreenMoteStyle style() {
        return new ScreenMoteStyle(type, anchor, lifetimeTicks, scale, rgb, driftX, driftY, rotationDegrees);
    }
}
