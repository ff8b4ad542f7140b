/*
 * Immutable state of one spawned HUD mote, with tick-based expiry and a clamped 0..1 age fraction
 * that drives its animation.
 */
package io.github.rensara.tinymotes.screen;

import io.github.rensara.tinymotes.mote.MoteType;

public record ScreenMote(
	MoteType type,
	ScreenMotePlacement placement,
	long createdAtTick,
	int lifetimeTicks,
	float scale,
	int rgb,
	float driftX,
	float driftY,
	float rotationRadians,
	float phase
) {
	public boolean isExpired(long gameTime) {
		return gameTime - this.createdAtTick >= this.lifetimeTicks;
	}

	/**
	 * Example: created at 100 with lifetime 20, time 110.5 gives 0.525, and times before spawn or
	 * past expiry clamp to 0 or 1.
	 */
	public float normalizedAge(double gameTime) {
		return (float) Math.max(0.0, Math.min(1.0, (gameTime - this.createdAtTick) / this.lifetimeTicks));
	}
}
