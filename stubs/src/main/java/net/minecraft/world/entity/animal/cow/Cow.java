// Stands in for the game: a cow.
package net.minecraft.world.entity.animal.cow;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public class Cow extends Mob {
    public Cow() {
        super(EntityType.COW);
    }
}
