// Stands in for the game: a mob, aggressive or not; also any mob type the mod reads by id (zombie, pig, ...).
package net.minecraft.world.entity;

public class Mob extends LivingEntity {
    public boolean aggressive;

    public Mob(EntityType type) {
        super(type);
    }

    public boolean isAggressive() {
        return aggressive;
    }
}
