// Stands in for the game: the camera, set each frame at the player's eyes and turned as the player looks.
package net.minecraft.client;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class Camera {
    private final Frustum frustum = new Frustum();
    private final Quaternionf rotation = new Quaternionf();
    private Vec3 position = Vec3.ZERO;
    private boolean initialized;

    public void setup(Entity entity) {
        position = entity.getEyePosition();
        rotation.rotationYXZ((float) Math.PI - (float) Math.toRadians(entity.yRot), -(float) Math.toRadians(entity.xRot), 0.0F);
        initialized = true;
    }

    public Vec3 position() {
        return position;
    }

    public Quaternionf rotation() {
        return rotation;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Frustum getCullFrustum() {
        return frustum;
    }
}
