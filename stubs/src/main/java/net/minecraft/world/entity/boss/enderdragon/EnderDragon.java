// Stands in for the game: the ender dragon and its death animation time.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public class EnderDragon extends Mob {
    public int dragonDeathTime;

    public EnderDragon() {
        super(EntityType.ENDER_DRAGON);
    }
}
