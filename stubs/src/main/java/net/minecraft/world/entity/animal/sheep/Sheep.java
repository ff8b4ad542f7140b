// Stands in for the game: a sheep, grazing (head-eat scale above 0) and sheared or not.
package net.minecraft.world.entity.animal.sheep;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public class Sheep extends Mob {
    public float eatScale;
    public boolean sheared;

    public Sheep() {
        super(EntityType.SHEEP);
    }

    public float getHeadEatPositionScale(float partialTick) {
        return eatScale;
    }

    public boolean isSheared() {
        return sheared;
    }

    public boolean readyForShearing() {
        return isAlive() && !sheared && !isBaby();
    }
}
