/*
 * Turns an anchor and an integer seed into a safe zone plus x and y fractions of the renderer's
 * usable area. Every choice comes from hashing the seed, so equal seeds give equal placements.
 */
package io.github.rensara.tinymotes.screen;

public record ScreenMotePlacement(ScreenMoteSafeZone zone, float normalizedX, float normalizedY) {
	public static ScreenMotePlacement randomized(ScreenMoteAnchor anchor, int seed) {
		ScreenMoteSafeZone zone = zoneFor(anchor, seed);
		float x = switch (zone) {
			case UPPER_LEFT -> between(seed, 0.34F, 0.46F);
			case UPPER_RIGHT -> between(seed, 0.54F, 0.70F);
			case MID_LEFT -> between(seed, 0.34F, 0.48F);
			case MID_RIGHT -> between(seed, 0.52F, 0.70F);
			case LOWER_LEFT -> between(seed, 0.36F, 0.49F);
			case LOWER_RIGHT -> between(seed, 0.51F, 0.68F);
			case LOWER_CENTER -> between(seed, 0.42F, 0.58F);
			// Center ring motes pick one side of the middle from the hash's low bit, leaving a gap
			// between 0.48 and 0.52.
			case CENTER_RING -> (mix(seed) & 1) == 0 ? between(seed, 0.40F, 0.48F) : between(seed, 0.52F, 0.60F);
			case CROSSHAIR -> 0.5F;
		};
		float y = switch (zone) {
			// y hashes the seed XORed with a constant so it does not track x, which hashes the
			// seed itself.
			case UPPER_LEFT, UPPER_RIGHT -> between(seed ^ 0x45D9F3B, 0.24F, 0.36F);
			case MID_LEFT, MID_RIGHT -> between(seed ^ 0x119DE1F3, 0.34F, 0.52F);
			case LOWER_LEFT, LOWER_RIGHT -> between(seed ^ 0x27D4EB2D, 0.50F, 0.64F);
			case LOWER_CENTER -> between(seed ^ 0x165667B1, 0.50F, 0.64F);
			case CENTER_RING -> between(seed ^ 0x7FEB352D, 0.30F, 0.56F);
			case CROSSHAIR -> 0.5F;
		};
		return new ScreenMotePlacement(zone, x, y);
	}

	private static ScreenMoteSafeZone zoneFor(ScreenMoteAnchor anchor, int seed) {
		return switch (anchor) {
			case CENTER -> {
				// floorMod keeps the choice in 0..2 even when the hash is negative, and each value
				// picks one of three zones.
				int choice = Math.floorMod(mix(seed), 3);
				yield choice == 0 ? ScreenMoteSafeZone.UPPER_LEFT : choice == 1 ? ScreenMoteSafeZone.UPPER_RIGHT : ScreenMoteSafeZone.CENTER_RING;
			}
			case CROSSHAIR -> ScreenMoteSafeZone.CROSSHAIR;
			case HAND_LEFT, LOWER_LEFT, INVENTORY_LEFT -> (mix(seed) & 1) == 0 ? ScreenMoteSafeZone.MID_LEFT : ScreenMoteSafeZone.LOWER_LEFT;
			// Hotbar anchors share the right-side zones.
			case HAND_RIGHT, LOWER_RIGHT, INVENTORY_RIGHT, HOTBAR -> (mix(seed) & 1) == 0 ? ScreenMoteSafeZone.MID_RIGHT : ScreenMoteSafeZone.LOWER_RIGHT;
			case LOWER_CENTER -> ScreenMoteSafeZone.LOWER_CENTER;
		};
	}

	private static float between(int seed, float min, float max) {
		// Clearing the sign bit keeps unit in [0, 1] and the result in [min, max]; for example,
		// unit 0.5 in UPPER_LEFT gives x 0.40.
		int positive = mix(seed) & 0x7FFFFFFF;
		float unit = positive / (float) Integer.MAX_VALUE;
		return min + (max - min) * unit;
	}

	// Integer hash finalizer giving well-spread deterministic values per seed
	private static int mix(int value) {
		int mixed = value;
		mixed ^= mixed >>> 16;
		mixed *= 0x7FEB352D;
		mixed ^= mixed >>> 15;
		mixed *= 0x846CA68B;
		return mixed ^ mixed >>> 16;
	}
}
