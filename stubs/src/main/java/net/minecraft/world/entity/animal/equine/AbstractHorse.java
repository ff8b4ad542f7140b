// Stands in for the game: a horse.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public class AbstractHorse extends Mob {
    public AbstractHorse() {
        super(EntityType.HORSE);
    }
}
