/*
 * Requested screen areas for motes, which placement maps to safe zones.
 */
package io.github.rensara.tinymotes.screen;

public enum ScreenMoteAnchor {
	CENTER,
	CROSSHAIR,
	HAND_LEFT,
	HAND_RIGHT,
	LOWER_CENTER,
	LOWER_LEFT,
	LOWER_RIGHT,
	HOTBAR,
	INVENTORY_LEFT,
	INVENTORY_RIGHT
}
