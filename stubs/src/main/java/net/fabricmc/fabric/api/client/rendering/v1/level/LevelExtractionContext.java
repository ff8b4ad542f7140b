// Stands in for Fabric API: what a level extraction listener gets.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;

public record LevelExtractionContext(ClientLevel level, Camera camera, DeltaTracker deltaTracker) {
}
