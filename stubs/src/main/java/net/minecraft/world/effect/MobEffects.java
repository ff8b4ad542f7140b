// Stands in for the game: the status effects the mod reads.
package net.minecraft.world.effect;

/**
 * These are plain effect records here, not the registered effect holders that the game's constants
 * are.
 */
public final class MobEffects {
    public static final MobEffect INSTANT_HEALTH = new MobEffect("instant_health");
    public static final MobEffect REGENERATION = new MobEffect("regeneration");
    public static final MobEffect STRENGTH = new MobEffect("strength");
    public static final MobEffect SPEED = new MobEffect("speed");
    public static final MobEffect NIGHT_VISION = new MobEffect("night_vision");
    public static final MobEffect WATER_BREATHING = new MobEffect("water_breathing");
    public static final MobEffect FIRE_RESISTANCE = new MobEffect("fire_resistance");
    public static final MobEffect POISON = new MobEffect("poison");
    public static final MobEffect WEAKNESS = new MobEffect("weakness");
    public static final MobEffect SLOW_FALLING = new MobEffect("slow_falling");
    public static final MobEffect INVISIBILITY = new MobEffect("invisibility");
    public static final MobEffect LUCK = new MobEffect("luck");

    private MobEffects() {
    }
}
