// Stands in for the game: a goat.
package net.minecraft.world.entity.animal.goat;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public class Goat extends Mob {
    public Goat() {
        super(EntityType.GOAT);
    }
}
