// Stands in for the game: a creeper, swelling and ignited or not.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public class Creeper extends Mob {
    public float swelling;
    public boolean ignited;

    public Creeper() {
        super(EntityType.CREEPER);
    }

    public float getSwelling(float partialTick) {
        return swelling;
    }

    public boolean isIgnited() {
        return ignited;
    }
}
