// Stands in for the game: the blocks the start and the tests place.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block STONE = new Block("stone");
    public static final Block DIRT = new Block("dirt");
    public static final Block SAND = new Block("sand");
    /**
     * Plain Block here, unlike the game's brushable block class; likewise the chest below is
     * AbstractChestBlock, not the game's ChestBlock.
     */
    public static final Block SUSPICIOUS_SAND = new Block("suspicious_sand");
    public static final Block FIREFLY_BUSH = new Block("firefly_bush");
    public static final Block FARMLAND = new FarmlandBlock("farmland");
    public static final Block CHEST = new AbstractChestBlock<>("chest");
    public static final Block OAK_DOOR = new DoorBlock("oak_door");
    public static final Block IRON_DOOR = new DoorBlock("iron_door");
    public static final Block OAK_TRAPDOOR = new TrapDoorBlock("oak_trapdoor");
    public static final Block OAK_FENCE_GATE = new FenceGateBlock("oak_fence_gate");
    public static final Block BELL = new BellBlock("bell");
    public static final Block RED_BED = new BedBlock("red_bed");
    public static final Block WHEAT = new CropBlock("wheat");
    public static final Block NETHER_WART = new NetherWartBlock("nether_wart");
    public static final Block COCOA = new CocoaBlock("cocoa");
    public static final Block SWEET_BERRY_BUSH = new SweetBerryBushBlock("sweet_berry_bush");
    public static final Block BEEHIVE = new BeehiveBlock("beehive");
    public static final Block FIRE = new BaseFireBlock("fire");
    public static final Block CAMPFIRE = new CampfireBlock("campfire");
    public static final Block CAKE = new CakeBlock("cake");

    private Blocks() {
    }
}
