// Stands in for the game: the potion data of a stack, a potion plus any custom effects.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;

public record PotionContents(Potion potion, List<MobEffectInstance> customEffects) {
    public boolean is(Potion other) {
        return potion == other;
    }

    /** The potion's own effects first, then the custom ones. */
    public Iterable<MobEffectInstance> getAllEffects() {
        List<MobEffectInstance> all = new ArrayList<>(potion == null ? List.of() : potion.effects());
        all.addAll(customEffects);
        return all;
    }
}
