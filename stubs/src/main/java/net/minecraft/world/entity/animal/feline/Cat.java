// Stands in for the game: a cat, tame or not, sitting or lying.
package net.minecraft.world.entity.animal.feline;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public class Cat extends Mob {
    public boolean tame;
    public boolean sitting;
    public boolean lying;

    public Cat() {
        super(EntityType.CAT);
    }

    public boolean isTame() {
        return tame;
    }

    public boolean isInSittingPose() {
        return sitting;
    }

    public boolean isLying() {
        return lying;
    }
}
