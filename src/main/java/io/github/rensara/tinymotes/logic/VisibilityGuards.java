/*
 * Tells the client whether an entity should get a mote. It exits early when there is no player, or
 * when the entity is the player itself, is dead, invisible, out of range, outside the camera
 * frustum or out of line of sight.
 */
package io.github.rensara.tinymotes.logic;

import io.github.rensara.tinymotes.config.TinyMotesConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

public final class VisibilityGuards {
    private VisibilityGuards() {
    }

    public static boolean canConsiderEntity(Minecraft client, TinyMotesConfig config, Entity entity) {
        if (client.player == null || entity == null || !entity.isAlive()) {
            return false;
        }
        if (entity == client.player) {
            return false;
        }
        if (entity.isInvisibleTo(client.player)) {
            return false;
        }
        // Squared distances avoid a square root, so renderDistanceSqr must already hold the
        // squared range.
        if (entity.distanceToSqr(client.player) > config.renderDistanceSqr()) {
            return false;
        }
        // While the camera is uninitialized the frustum test is skipped, and only line of sight
        // decides.
        if (client.gameRenderer.getMainCamera().isInitialized()
                && !client.gameRenderer.getMainCamera().getCullFrustum().isVisible(entity.getBoundingBox())) {
            return false;
        }
        return client.player.hasLineOfSight(entity);
    }
}
