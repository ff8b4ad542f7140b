/*
 * Spawn request giving a mote's type, anchor, lifetime, look, drift and rotation in degrees.
 */
package io.github.rensara.tinymotes.screen;

import io.github.rensara.tinymotes.mote.MoteType;

public record ScreenMoteStyle(
	MoteType type,
	ScreenMoteAnchor anchor,
	int lifetimeTicks,
	float scale,
	int rgb,
	float driftX,
	float driftY,
	float rotationDegrees
) {
	/**
	 * Uses the type's own lifetime, white, and an upward drift of 8 (negative y).
	 */
	public static ScreenMoteStyle simple(MoteType type, ScreenMoteAnchor anchor, float scale) {
		return new ScreenMoteStyle(
			type,
			anchor,
			type.defaultLifetimeTicks(),
			scale,
			0xFFFFFF,
			0.0F,
			-8.0F,
			0.0F
		);
	}
}
