// Stands in for the game: an arrow.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;

public class AbstractArrow extends Projectile {
    public AbstractArrow(Entity owner) {
        super(EntityType.ARROW, owner);
    }
}
