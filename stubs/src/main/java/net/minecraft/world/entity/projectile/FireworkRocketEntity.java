// Stands in for the game: a firework rocket in flight.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class FireworkRocketEntity extends Projectile {
    public FireworkRocketEntity(Entity owner) {
        super(EntityType.FIREWORK_ROCKET, owner);
    }
}
