// Stands in for the game: the items the mod and the stand-in's scenes name, each registered under minecraft:<lower-case name>.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item("air", ItemUseAnimation.NONE);
    public static final Item EGG = new Item("egg", ItemUseAnimation.NONE);
    public static final Item DIAMOND = new Item("diamond", ItemUseAnimation.NONE);
    public static final Item EMERALD = new Item("emerald", ItemUseAnimation.NONE);
    public static final Item ANCIENT_DEBRIS = new Item("ancient_debris", ItemUseAnimation.NONE);
    public static final Item NETHERITE_SCRAP = new Item("netherite_scrap", ItemUseAnimation.NONE);
    public static final Item NETHERITE_INGOT = new Item("netherite_ingot", ItemUseAnimation.NONE);
    public static final Item TOTEM_OF_UNDYING = new Item("totem_of_undying", ItemUseAnimation.NONE);
    public static final Item BLAZE_ROD = new Item("blaze_rod", ItemUseAnimation.NONE);
    public static final Item WITHER_SKELETON_SKULL = new Item("wither_skeleton_skull", ItemUseAnimation.NONE);
    public static final Item NETHER_STAR = new Item("nether_star", ItemUseAnimation.NONE);
    public static final Item ENDER_PEARL = new Item("ender_pearl", ItemUseAnimation.NONE);
    public static final Item ENDER_EYE = new Item("ender_eye", ItemUseAnimation.NONE);
    public static final Item SHULKER_SHELL = new Item("shulker_shell", ItemUseAnimation.NONE);
    public static final Item ELYTRA = new Item("elytra", ItemUseAnimation.NONE);
    /**
     * Fishing rod, shears, brush, bone meal, glass bottle, flint and steel, fire charge and potion
     * are plain Item here, while the game builds each from its own Item subclass.
     */
    public static final Item FISHING_ROD = new Item("fishing_rod", ItemUseAnimation.NONE);
    public static final Item GOLDEN_DANDELION = new Item("golden_dandelion", ItemUseAnimation.NONE);
    public static final Item SHEARS = new Item("shears", ItemUseAnimation.NONE);
    /**
     * Reports NONE here; the game's brush reports its own brush use animation, which this stub's
     * enum lacks.
     */
    public static final Item BRUSH = new Item("brush", ItemUseAnimation.NONE);
    public static final Item BONE_MEAL = new Item("bone_meal", ItemUseAnimation.NONE);
    public static final Item GLASS_BOTTLE = new Item("glass_bottle", ItemUseAnimation.NONE);
    public static final Item FLINT_AND_STEEL = new Item("flint_and_steel", ItemUseAnimation.NONE);
    public static final Item FIRE_CHARGE = new Item("fire_charge", ItemUseAnimation.NONE);
    public static final Item STICK = new Item("stick", ItemUseAnimation.NONE);
    public static final Item WOODEN_SWORD = new Item("wooden_sword", ItemUseAnimation.NONE);
    public static final Item STONE_SWORD = new Item("stone_sword", ItemUseAnimation.NONE);
    public static final Item IRON_SWORD = new Item("iron_sword", ItemUseAnimation.NONE);
    public static final Item GOLDEN_SWORD = new Item("golden_sword", ItemUseAnimation.NONE);
    public static final Item DIAMOND_SWORD = new Item("diamond_sword", ItemUseAnimation.NONE);
    public static final Item NETHERITE_SWORD = new Item("netherite_sword", ItemUseAnimation.NONE);
    public static final Item IRON_HOE = new HoeItem("iron_hoe");
    public static final Item IRON_SHOVEL = new Item("iron_shovel", ItemUseAnimation.NONE);
    public static final Item BUCKET = new BucketItem("bucket");
    public static final Item WATER_BUCKET = new BucketItem("water_bucket");
    public static final Item LAVA_BUCKET = new BucketItem("lava_bucket");
    public static final Item SWEET_BERRIES = new Item("sweet_berries", ItemUseAnimation.EAT);
    public static final Item GLOW_BERRIES = new Item("glow_berries", ItemUseAnimation.EAT);
    public static final Item ENCHANTED_GOLDEN_APPLE = new Item("enchanted_golden_apple", ItemUseAnimation.EAT);
    public static final Item GOLDEN_APPLE = new Item("golden_apple", ItemUseAnimation.EAT);
    public static final Item APPLE = new Item("apple", ItemUseAnimation.EAT);
    public static final Item COD = new Item("cod", ItemUseAnimation.EAT);
    public static final Item COOKED_COD = new Item("cooked_cod", ItemUseAnimation.EAT);
    public static final Item SALMON = new Item("salmon", ItemUseAnimation.EAT);
    public static final Item COOKED_SALMON = new Item("cooked_salmon", ItemUseAnimation.EAT);
    public static final Item TROPICAL_FISH = new Item("tropical_fish", ItemUseAnimation.EAT);
    public static final Item PUFFERFISH = new Item("pufferfish", ItemUseAnimation.EAT);
    public static final Item BEEF = new Item("beef", ItemUseAnimation.EAT);
    public static final Item COOKED_BEEF = new Item("cooked_beef", ItemUseAnimation.EAT);
    public static final Item PORKCHOP = new Item("porkchop", ItemUseAnimation.EAT);
    public static final Item COOKED_PORKCHOP = new Item("cooked_porkchop", ItemUseAnimation.EAT);
    public static final Item CHICKEN = new Item("chicken", ItemUseAnimation.EAT);
    public static final Item COOKED_CHICKEN = new Item("cooked_chicken", ItemUseAnimation.EAT);
    public static final Item MUTTON = new Item("mutton", ItemUseAnimation.EAT);
    public static final Item COOKED_MUTTON = new Item("cooked_mutton", ItemUseAnimation.EAT);
    public static final Item RABBIT = new Item("rabbit", ItemUseAnimation.EAT);
    public static final Item COOKED_RABBIT = new Item("cooked_rabbit", ItemUseAnimation.EAT);
    public static final Item MUSHROOM_STEW = new Item("mushroom_stew", ItemUseAnimation.EAT);
    public static final Item RABBIT_STEW = new Item("rabbit_stew", ItemUseAnimation.EAT);
    public static final Item SUSPICIOUS_STEW = new Item("suspicious_stew", ItemUseAnimation.EAT);
    public static final Item BEETROOT_SOUP = new Item("beetroot_soup", ItemUseAnimation.EAT);
    public static final Item BREAD = new Item("bread", ItemUseAnimation.EAT);
    public static final Item GOLDEN_CARROT = new Item("golden_carrot", ItemUseAnimation.EAT);
    public static final Item CARROT = new Item("carrot", ItemUseAnimation.EAT);
    public static final Item CHORUS_FRUIT = new Item("chorus_fruit", ItemUseAnimation.EAT);
    public static final Item COOKIE = new Item("cookie", ItemUseAnimation.EAT);
    public static final Item HONEY_BOTTLE = new Item("honey_bottle", ItemUseAnimation.DRINK);
    public static final Item MILK_BUCKET = new Item("milk_bucket", ItemUseAnimation.DRINK);
    public static final Item OMINOUS_BOTTLE = new Item("ominous_bottle", ItemUseAnimation.DRINK);
    public static final Item POTION = new Item("potion", ItemUseAnimation.DRINK);

    private Items() {
    }
}
