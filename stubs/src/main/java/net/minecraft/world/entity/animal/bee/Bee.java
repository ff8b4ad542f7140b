// Stands in for the game: a bee with or without nectar and a hive.
package net.minecraft.world.entity.animal.bee;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public class Bee extends Mob {
    public boolean nectar;
    /** The hive's position, or null with no hive. */
    public BlockPos hivePos;

    public Bee() {
        super(EntityType.BEE);
    }

    public boolean hasNectar() {
        return nectar;
    }

    public boolean hasHive() {
        return hivePos != null;
    }

    public BlockPos getHivePos() {
        return hivePos;
    }
}
