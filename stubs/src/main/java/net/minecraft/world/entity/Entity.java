// Stands in for the game: an entity whose state is plain fields that the start or a test sets.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Every state here is a public field that the getters read back, so nothing changes on its own;
 * isVisuallySwimming just repeats swimming, and isInvisibleTo ignores the player, unlike the game,
 * which checks spectators and teams.
 */
public class Entity {
    private static int nextId;

    private final int id = ++nextId;
    private final UUID uuid = UUID.randomUUID();
    private final EntityType type;
    public Vec3 pos = Vec3.ZERO;
    public Vec3 deltaMovement = Vec3.ZERO;
    public float width = 0.6F;
    public float height = 1.8F;
    public float eyeHeight = 1.62F;
    /** Look direction in degrees, as the game keeps it: yaw 0 faces +Z, pitch 90 faces down. */
    public float yRot;
    public float xRot;
    public boolean onGround = true;
    public boolean inWater;
    public boolean inLava;
    public boolean swimming;
    public boolean sprinting;
    public boolean invisible;
    public boolean passenger;
    /** Blocks stand between the player and this entity. */
    public boolean behindWall;
    public boolean removed;
    public double fallDistance;
    public int tickCount;

    public Entity(EntityType type) {
        this.type = type;
    }

    /**
     * Returns the entity for chaining, unlike the game's setPos, which returns nothing.
     */
    public Entity setPos(double x, double y, double z) {
        pos = new Vec3(x, y, z);
        return this;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public EntityType getType() {
        return type;
    }

    public double getX() {
        return pos.x;
    }

    public double getY() {
        return pos.y;
    }

    public double getZ() {
        return pos.z;
    }

    public Vec3 position() {
        return pos;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(pos);
    }

    public Vec3 getEyePosition() {
        return pos.add(0.0D, eyeHeight, 0.0D);
    }

    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float getBbWidth() {
        return width;
    }

    public AABB getBoundingBox() {
        double half = width / 2.0D;
        return new AABB(pos.x - half, pos.y, pos.z - half, pos.x + half, pos.y + height, pos.z + half);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public boolean onGround() {
        return onGround;
    }

    public boolean isInWater() {
        return inWater;
    }

    public boolean isInLava() {
        return inLava;
    }

    public boolean isSwimming() {
        return swimming;
    }

    public boolean isVisuallySwimming() {
        return swimming;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public boolean isPassenger() {
        return passenger;
    }

    public boolean isInvisibleTo(Player player) {
        return invisible;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isAlive() {
        return !removed;
    }

    public double distanceToSqr(Vec3 point) {
        return pos.distanceToSqr(point);
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.pos);
    }

    /** One game tick of the entity: here only its age advances. */
    public void tick() {
        tickCount++;
    }
}
