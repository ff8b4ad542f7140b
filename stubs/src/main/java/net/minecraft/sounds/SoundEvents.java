// Stands in for the game: the sounds the mod plays, with ids minecraft:<lower-case name>.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/**
 * Each sound here is a bare record named after its constant and put in no registry, unlike the
 * game's, which registers dotted ids such as minecraft:entity.cow.milk.
 */
public final class SoundEvents {
    public static final SoundEvent GRASS_STEP = register("grass_step");
    public static final SoundEvent BUBBLE_POP = register("bubble_pop");
    public static final SoundEvent FIRECHARGE_USE = register("firecharge_use");
    public static final SoundEvent FIRE_EXTINGUISH = register("fire_extinguish");
    public static final SoundEvent ANVIL_HIT = register("anvil_hit");
    public static final SoundEvent ITEM_PICKUP = register("item_pickup");
    public static final SoundEvent BREWING_STAND_BREW = register("brewing_stand_brew");
    public static final SoundEvent CROP_PLANTED = register("crop_planted");
    public static final SoundEvent CROP_BREAK = register("crop_break");
    public static final SoundEvent BONE_MEAL_USE = register("bone_meal_use");
    public static final SoundEvent BEEHIVE_DRIP = register("beehive_drip");
    public static final SoundEvent BEEHIVE_SHEAR = register("beehive_shear");
    public static final SoundEvent BEE_POLLINATE = register("bee_pollinate");
    public static final SoundEvent BEEHIVE_ENTER = register("beehive_enter");
    public static final SoundEvent SHEEP_SHEAR = register("sheep_shear");
    public static final SoundEvent COW_MILK = register("cow_milk");
    public static final SoundEvent GRASS_BREAK = register("grass_break");
    public static final SoundEvent FLINTANDSTEEL_USE = register("flintandsteel_use");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = register("amethyst_block_chime");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = register("experience_orb_pickup");
    public static final SoundEvent ARROW_HIT_PLAYER = register("arrow_hit_player");
    public static final SoundEvent PLAYER_LEVELUP = register("player_levelup");
    public static final SoundEvent BRUSH_GENERIC = register("brush_generic");
    public static final SoundEvent CAMEL_EAT = register("camel_eat");

    private SoundEvents() {
    }

    private static SoundEvent register(String name) {
        return new SoundEvent(Identifier.withDefaultNamespace(name));
    }
}
