// Stands in for the game: a thrown egg in flight.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;

public class ThrownEgg extends Projectile {
    public ThrownEgg(Entity owner) {
        super(EntityType.EGG, owner);
    }
}
