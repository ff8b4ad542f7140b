// Stands in for the game: a chicken.
package net.minecraft.world.entity.animal.chicken;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public class Chicken extends Mob {
    public Chicken() {
        super(EntityType.CHICKEN);
    }
}
