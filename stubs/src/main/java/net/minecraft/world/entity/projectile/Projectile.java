// Stands in for the game: a projectile and the entity that shot it.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class Projectile extends Entity {
    public Entity owner;

    public Projectile(EntityType type, Entity owner) {
        super(type);
        this.owner = owner;
        width = 0.25F;
        height = 0.25F;
    }

    public Entity getOwner() {
        return owner;
    }
}
