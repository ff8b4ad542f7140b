// Stands in for the game: a wolf, tame or not.
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public class Wolf extends Mob {
    public boolean tame;

    public Wolf() {
        super(EntityType.WOLF);
    }

    public boolean isTame() {
        return tame;
    }
}
