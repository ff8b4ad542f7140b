// Stands in for the game: an entity type, registered under minecraft:<path> when it is made.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Not generic and carrying no factory or dimensions, unlike the game's EntityType.
 */
public final class EntityType {
    public static final EntityType PLAYER = of("player");
    public static final EntityType ITEM = of("item");
    public static final EntityType COW = of("cow");
    public static final EntityType GOAT = of("goat");
    public static final EntityType SHEEP = of("sheep");
    public static final EntityType CHICKEN = of("chicken");
    public static final EntityType CAT = of("cat");
    public static final EntityType WOLF = of("wolf");
    public static final EntityType BEE = of("bee");
    public static final EntityType HORSE = of("horse");
    public static final EntityType CREEPER = of("creeper");
    public static final EntityType ENDERMAN = of("enderman");
    public static final EntityType ENDER_DRAGON = of("ender_dragon");
    public static final EntityType EGG = of("egg");
    public static final EntityType FIREWORK_ROCKET = of("firework_rocket");
    public static final EntityType FISHING_BOBBER = of("fishing_bobber");
    public static final EntityType ARROW = of("arrow");

    private EntityType() {
    }

    /** The registered type with this path, made and registered on first use. */
    public static EntityType of(String path) {
        Identifier id = Identifier.withDefaultNamespace(path);
        EntityType existing = BuiltInRegistries.ENTITY_TYPE.getValue(id);
        return existing != null ? existing : BuiltInRegistries.ENTITY_TYPE.register(id, new EntityType());
    }
}
