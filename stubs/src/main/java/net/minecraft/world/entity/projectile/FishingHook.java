// Stands in for the game: a fishing hook, in water or not, maybe hooked into an entity.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class FishingHook extends Projectile {
    public Entity hookedIn;

    public FishingHook(Entity owner) {
        super(EntityType.FISHING_BOBBER, owner);
    }

    public Entity getHookedIn() {
        return hookedIn;
    }
}
