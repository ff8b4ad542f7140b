// Stands in for the game: an enderman, whose eyes sit high.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public class EnderMan extends Mob {
    public EnderMan() {
        super(EntityType.ENDERMAN);
        height = 2.9F;
        eyeHeight = 2.55F;
    }
}
