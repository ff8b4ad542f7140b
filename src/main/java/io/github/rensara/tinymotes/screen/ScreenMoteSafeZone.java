/*
 * Screen regions a placement can use; CROSSHAIR pins to the exact center.
 */
package io.github.rensara.tinymotes.screen;

public enum ScreenMoteSafeZone {
	UPPER_LEFT,
	UPPER_RIGHT,
	MID_LEFT,
	MID_RIGHT,
	LOWER_LEFT,
	LOWER_RIGHT,
	LOWER_CENTER,
	CENTER_RING,
	CROSSHAIR
}
