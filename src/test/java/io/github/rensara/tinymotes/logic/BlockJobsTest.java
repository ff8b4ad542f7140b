/*
 * Tests block, container and animal-utility interactions. Each case fires a use or attack through
 * TestGame, then after a delay makes the world change that follows the action, and checks which
 * mote is drawn and which sound plays. The helpers keep a fixed order. click sets the block at POS
 * and fires the use. after runs the given ticks, applies the change, then runs two more ticks so
 * the reaction is drawn. seen asserts and then clears for the next case. Most cases also turn
 * their config flag off and check that nothing is drawn. Some cases check the tick windows within
 * which a pending action still matches a later change.
 */
package io.github.rensara.tinymotes.logic;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.rensara.tinymotes.TestGame;
import io.github.rensara.tinymotes.mote.MoteType;
import io.github.rensara.tinymotes.sound.MoteSoundProfile;
import io.github.rensara.tinymotes.sound.MoteSounds;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.CartographyTableMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.inventory.LoomMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.inventory.StonecutterMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlockJobsTest {
    /**
     * Every block case uses this one position, next to the player at (0, 64, 0), so each case
     * overwrites the block left by the one before.
     */
    private static final BlockPos POS = new BlockPos(1, 64, 2);

    @TempDir
    Path dir;

    private TestGame game;

    @BeforeEach
    void boot() {
        // One tick runs before each test, so the world has already ticked once when the first
        // interaction fires.
        game = new TestGame(dir).run(1);
    }

    private void set(BlockState state) {
        game.level.setBlockAndUpdate(POS, state);
    }

    private void hold(Item item) {
        game.player.mainHand = new ItemStack(item);
    }

    private void click(Block block, Item held) {
        set(block.defaultBlockState());
        game.useBlock(POS, new ItemStack(held));
    }

    private void click(BlockState state, Item held) {
        set(state);
        game.useBlock(POS, new ItemStack(held));
    }

    /**
     * The ticks before the change set how long the pending action has waited; the two after give
     * time for the change to be noticed and its mote drawn.
     */
    private void after(int ticks, Runnable change) {
        game.run(ticks);
        change.run();
        game.run(2);
    }

    private void use(BlockState state, Item held, Runnable change) {
        click(state, held);
        after(1, change);
    }

    private void brush(int ticks) {
        // The block entity goes in before the click and comes out with the swap to plain sand, so
        // brushing lasts exactly the given ticks.
        game.level.blockEntities.put(POS, new BrushableBlockEntity());
        click(Blocks.SUSPICIOUS_SAND, Items.BRUSH);
        after(ticks, () -> {
            game.level.blockEntities.remove(POS);
            set(Blocks.SAND.defaultBlockState());
        });
    }

    private AbstractContainerScreen<?> container(AbstractContainerMenu menu) {
        return new AbstractContainerScreen<>(menu, game.player.getInventory(), Component.literal("Container"));
    }

    private void clear() {
        // Forty ticks run before the records are wiped, so motes from the last case have time to
        // end before the next case's draws are checked.
        game.run(40);
        game.mc.clearRecords();
    }

    private void seen(List<MoteType> drawn, MoteType type, MoteSoundProfile sound) {
        assertTrue(drawn.contains(type), type + " not in " + drawn);
        // A null sound skips the sound check, for cases whose mote has no sound.
        assertTrue(sound == null || game.played(sound), sound + " not played");
        clear();
    }

    @Test
    void chestOpenAndCloseShowPuffOrBubble() {
        // Runs twice: the same chest gives PUFF on dry ground and WATER_BUBBLE when the fluid at
        // its position is water.
        for (FluidState fluid : List.of(FluidState.EMPTY, FluidState.WATER)) {
            MoteType type = fluid.isEmpty() ? MoteType.PUFF : MoteType.WATER_BUBBLE;
            game.level.fluids.put(POS, fluid);
            click(Blocks.CHEST, Items.AIR);
            // A container screen opening one tick after the chest click counts as the chest
            // opening; closing it gives the second mote.
            after(1, () -> game.mc.setScreen(container(new ChestMenu(1))));
            seen(game.world(), type, null);
            game.mc.setScreen(null);
            game.run(1);
            seen(game.world(), type, null);
        }
        game.config.blockMotes = false;
        click(Blocks.CHEST, Items.AIR);
        game.run(1);
        assertTrue(game.world().isEmpty());
    }

    @Test
    void doorsGatesBellAndBedShowTheirMotes() {
        // Map.of has no set iteration order, so each entry clears its own records through seen
        // rather than relying on order.
        Map.of(Blocks.OAK_DOOR, MoteType.MOTION_SCRATCH, Blocks.OAK_TRAPDOOR, MoteType.CLINK, Blocks.OAK_FENCE_GATE, MoteType.CLINK,
                Blocks.BELL, MoteType.IMPACT_RING, Blocks.RED_BED, MoteType.ZZZ).forEach((block, type) -> {
                    click(block, Items.AIR);
                    game.run(1);
                    // Only the bell is also checked for a sound, the block accent; the others are
                    // checked for the mote alone.
                    seen(game.world(), type, block == Blocks.BELL ? MoteSounds.BLOCK_ACCENT : null);
                });
        // Using an iron door by hand must give no mote.
        click(Blocks.IRON_DOOR, Items.AIR);
        game.run(1);
        assertTrue(game.world().isEmpty());
        game.config.blockMotes = false;
        click(Blocks.OAK_DOOR, Items.AIR);
        game.run(1);
        assertTrue(game.world().isEmpty());
    }

    @Test
    void farmingShowsSoilGrowthAndHarvest() {
        // Tilling is a hoe used on dirt followed by the block becoming farmland.
        use(Blocks.DIRT.defaultBlockState(), Items.IRON_HOE, () -> set(Blocks.FARMLAND.defaultBlockState()));
        seen(game.world(), MoteType.HOE_SOIL, MoteSounds.FARM_SOIL);
        BlockState wheat = Blocks.WHEAT.defaultBlockState();
        // Bone meal counts when the crop's age rises, here from the default 0 to 3.
        use(wheat, Items.BONE_MEAL, () -> set(wheat.setValue(CropBlock.AGE, 3)));
        seen(game.world(), MoteType.BONEMEAL_GROWTH, MoteSounds.GROWTH);
        BlockState berries = Blocks.SWEET_BERRY_BUSH.defaultBlockState();
        // Picking by hand is a use that drops the bush's age from 3 to 1.
        use(berries.setValue(SweetBerryBushBlock.AGE, 3), Items.AIR, () -> set(berries.setValue(SweetBerryBushBlock.AGE, 1)));
        seen(game.world(), MoteType.CROP_HARVEST, MoteSounds.HARVEST);
        // Breaking any ripe crop gives the harvest mote when the block turns to air one tick after
        // the attack. The ripe states are wheat at age 7, nether wart at 3, cocoa at 2 and a berry
        // bush at 3.
        for (BlockState ripe : List.of(wheat.setValue(CropBlock.AGE, 7), Blocks.NETHER_WART.defaultBlockState().setValue(NetherWartBlock.AGE, 3),
                Blocks.COCOA.defaultBlockState().setValue(CocoaBlock.AGE, 2), berries.setValue(SweetBerryBushBlock.AGE, 3))) {
            set(ripe);
            game.attackBlock(POS);
            after(1, () -> set(Blocks.AIR.defaultBlockState()));
            seen(game.world(), MoteType.CROP_HARVEST, MoteSounds.HARVEST);
        }
        game.config.farmingMotes = false;
        use(Blocks.DIRT.defaultBlockState(), Items.IRON_HOE, () -> set(Blocks.FARMLAND.defaultBlockState()));
        assertTrue(game.world().isEmpty());
    }

    @Test
    void fullHiveGivesHoneyOrHoneycomb() {
        // Level 5 is a full hive; the level 4 case shows that a hive below full gives nothing.
        BlockState full = Blocks.BEEHIVE.defaultBlockState().setValue(BeehiveBlock.HONEY_LEVEL, 5);
        Runnable drain = () -> set(full.setValue(BeehiveBlock.HONEY_LEVEL, 0));
        use(full, Items.GLASS_BOTTLE, drain);
        seen(game.world(), MoteType.HONEY_DROP, MoteSounds.HONEY);
        use(full, Items.SHEARS, drain);
        seen(game.world(), MoteType.HONEYCOMB_HEX, MoteSounds.HONEYCOMB);
        use(full.setValue(BeehiveBlock.HONEY_LEVEL, 4), Items.GLASS_BOTTLE, drain);
        assertTrue(game.world().isEmpty());
        // With every other block-related flag off, honey still shows, and only honeyMotes turns it
        // off.
        game.config.blockMotes = game.config.farmingMotes = game.config.archaeologyMotes = game.config.cakeMotes = game.config.animalUtilityMotes = false;
        use(full, Items.GLASS_BOTTLE, drain);
        seen(game.world(), MoteType.HONEY_DROP, MoteSounds.HONEY);
        game.config.honeyMotes = false;
        use(full, Items.GLASS_BOTTLE, drain);
        assertTrue(game.world().isEmpty());
    }

    @Test
    void fireAndCampfireShowTheirMotes() {
        for (Item igniter : List.of(Items.FLINT_AND_STEEL, Items.FIRE_CHARGE)) {
            // Igniting is fire appearing above the clicked block, with either igniter.
            use(Blocks.STONE.defaultBlockState(), igniter, () -> game.level.setBlockAndUpdate(POS.above(), Blocks.FIRE.defaultBlockState()));
            seen(game.world(), MoteType.CRIT_STAR, MoteSounds.FIRE);
            // The fire is removed directly so the next pass starts with air above.
            game.level.blocks.remove(POS.above());
        }
        BlockState unlit = Blocks.CAMPFIRE.defaultBlockState();
        BlockState lit = unlit.setValue(CampfireBlock.LIT, true);
        // A shovel on a lit campfire that then goes unlit gives a puff, and lighting an unlit one
        // gives the fire star.
        use(lit, Items.IRON_SHOVEL, () -> set(unlit));
        seen(game.world(), MoteType.PUFF, MoteSounds.EXTINGUISH);
        game.config.blockMotes = false;
        use(lit, Items.IRON_SHOVEL, () -> set(unlit));
        assertTrue(game.world().isEmpty());
        game.config.blockMotes = true;
        use(unlit, Items.FLINT_AND_STEEL, () -> set(lit));
        seen(game.world(), MoteType.CRIT_STAR, MoteSounds.FIRE);
    }

    @Test
    void brushingAndCakeShowOnTheHud() {
        // Forty ticks of brushing fall inside the brush window, while the 80 ticks in the expiry
        // test fall outside it.
        brush(40);
        seen(game.hud(), MoteType.ARCHAEOLOGY_DUST, MoteSounds.BRUSH);
        BlockState cake = Blocks.CAKE.defaultBlockState();
        // Eating is a use on a cake that then gains a bite.
        use(cake, Items.AIR, () -> set(cake.setValue(CakeBlock.BITES, 1)));
        seen(game.hud(), MoteType.CAKE_BITE, MoteSounds.CAKE);
        game.config.archaeologyMotes = false;
        game.config.cakeMotes = false;
        brush(40);
        use(cake, Items.AIR, () -> set(cake.setValue(CakeBlock.BITES, 1)));
        assertTrue(game.hud().isEmpty());
    }

    @Test
    void animalUtilityShowsOnTheHud() {
        // A baby cow fed a golden dandelion shows on the HUD after the next frame, with no later
        // world change needed.
        Cow calf = game.add(new Cow(), 1, 64, 2);
        calf.baby = true;
        game.useEntity(calf, new ItemStack(Items.GOLDEN_DANDELION));
        game.mc.frame();
        seen(game.hud(), MoteType.GOLDEN_DANDELION_BABY, MoteSounds.GOLDEN_DANDELION);
        Sheep sheep = game.add(new Sheep(), 1, 64, 2);
        game.useEntity(sheep, new ItemStack(Items.SHEARS));
        // Shearing counts when the sheep's sheared flag is set one tick after the use.
        after(1, () -> sheep.sheared = true);
        seen(game.hud(), MoteType.SHEEP_SHEARING, MoteSounds.SHEAR);
        // Milking counts when the held bucket becomes a milk bucket, for a goat just as for a cow.
        for (Mob animal : List.of(new Cow(), new Goat())) {
            game.useEntity(game.add(animal, 1, 64, 2), new ItemStack(Items.BUCKET));
            after(1, () -> hold(Items.MILK_BUCKET));
            seen(game.hud(), MoteType.COW_MILK, MoteSounds.MILK);
        }
        game.config.animalUtilityMotes = false;
        game.useEntity(calf, new ItemStack(Items.GOLDEN_DANDELION));
        game.run(1);
        assertTrue(game.hud().isEmpty());
    }

    @Test
    void takingAStationsOutputShowsCritStar() {
        List<AbstractContainerMenu> menus = List.of(new CraftingMenu(1), new AbstractFurnaceMenu(2), new AnvilMenu(3), new GrindstoneMenu(4),
                new StonecutterMenu(5), new CartographyTableMenu(6), new SmithingMenu(7), new LoomMenu(8));
        // The result slot index for each menu, in the same order: crafting 0, furnace 2, anvil 2,
        // grindstone 2, stonecutter 1, cartography 2, smithing 3 and loom 3.
        List<Integer> resultSlots = List.of(0, 2, 2, 2, 1, 2, 3, 3);
        for (int i = 0; i < menus.size(); i++) {
            AbstractContainerMenu menu = menus.get(i);
            Slot result = menu.getSlot(resultSlots.get(i));
            game.mc.setScreen(container(menu));
            result.set(new ItemStack(Items.STICK, 4));
            // Taking the output is the result slot emptying while the menu's carried stack gains
            // the same items.
            after(1, () -> {
                result.set(ItemStack.EMPTY);
                menu.setCarried(new ItemStack(Items.STICK, 4));
            });
            seen(game.hud(), MoteType.CRIT_STAR, MoteSounds.UTILITY_RESULT);
            game.mc.setScreen(null);
        }
        // Emptying the result with nothing carried gives no mote.
        CraftingMenu menu = new CraftingMenu(9);
        game.mc.setScreen(container(menu));
        menu.getSlot(0).set(new ItemStack(Items.STICK, 4));
        after(1, () -> menu.getSlot(0).set(ItemStack.EMPTY));
        assertTrue(game.hud().isEmpty());
    }

    @Test
    void pendingActionsExpireAfterTheirWindow() {
        Runnable till = () -> set(Blocks.FARMLAND.defaultBlockState());
        // For the hoe, 11 ticks before the farmland change still counts but 12 does not, so the
        // window ends between them.
        click(Blocks.DIRT, Items.IRON_HOE);
        after(11, till);
        seen(game.world(), MoteType.HOE_SOIL, MoteSounds.FARM_SOIL);
        click(Blocks.DIRT, Items.IRON_HOE);
        after(12, till);
        // Brushing for 80 ticks and shearing after 16 ticks also fall outside their windows, so
        // none of the three late cases draws anything.
        brush(80);
        Sheep sheep = game.add(new Sheep(), 1, 64, 2);
        game.useEntity(sheep, new ItemStack(Items.SHEARS));
        after(16, () -> sheep.sheared = true);
        assertTrue(game.world().isEmpty());
        assertTrue(game.hud().isEmpty());
    }

    @Test
    void oneBlockKeepsOnlyItsLatestPendingAction() {
        // A second use on the same block replaces the first pending action, so the farmland change
        // is read as bone meal growth, not tilling.
        click(Blocks.DIRT, Items.IRON_HOE);
        game.useBlock(POS, new ItemStack(Items.BONE_MEAL));
        after(1, () -> set(Blocks.FARMLAND.defaultBlockState()));
        assertFalse(game.world().contains(MoteType.HOE_SOIL));
        seen(game.world(), MoteType.BONEMEAL_GROWTH, MoteSounds.GROWTH);
    }

    @Test
    void chestCloseNeedsAContainerScreenWithinItsWindow() {
        // The click ages 20 ticks with no screen, and then a plain screen, not a container, opens
        // and closes; neither counts for the chest.
        click(Blocks.CHEST, Items.AIR);
        game.run(20);
        game.mc.clearRecords();
        game.mc.setScreen(new Screen(Component.literal("Menu")) { });
        game.run(2);
        game.mc.setScreen(null);
        game.run(2);
        assertTrue(game.world().isEmpty());
        // A container screen opening 24 ticks after the click still matches it, and closing that
        // screen gives the puff.
        game.mc.setScreen(container(new ChestMenu(1)));
        game.run(1);
        game.mc.setScreen(null);
        game.run(1);
        seen(game.world(), MoteType.PUFF, null);
        // After clear's 40 ticks the new click has expired, so the same open and close gives
        // nothing.
        click(Blocks.CHEST, Items.AIR);
        clear();
        game.mc.setScreen(container(new ChestMenu(2)));
        game.run(1);
        game.mc.setScreen(null);
        game.run(1);
        assertTrue(game.world().isEmpty());
    }

    @Test
    void bucketMoteAndSoundFollowTheFluidMoved() {
        // Each case holds the item before the use, the item it turns into and the fluid moved.
        // Emptying clicks on stone and filling clicks on air.
        record Case(Item before, Item after, FluidState fluid) { }
        for (Case c : List.of(new Case(Items.WATER_BUCKET, Items.BUCKET, FluidState.WATER), new Case(Items.LAVA_BUCKET, Items.BUCKET, FluidState.LAVA),
                new Case(Items.BUCKET, Items.LAVA_BUCKET, FluidState.LAVA), new Case(Items.BUCKET, Items.WATER_BUCKET, FluidState.WATER))) {
            boolean filling = c.before() == Items.BUCKET;
            use((filling ? Blocks.AIR : Blocks.STONE).defaultBlockState(), c.before(), () -> hold(c.after()));
            boolean lava = c.fluid() == FluidState.LAVA;
            // The mote and sound follow only the fluid, whether filling or emptying. Lava gives
            // LAVA_HOT_UI and the lava sound, water gives WATER_BUBBLE and the water sound, and
            // the other fluid's pair must be absent.
            assertFalse(game.world().contains(lava ? MoteType.WATER_BUBBLE : MoteType.LAVA_HOT_UI));
            assertFalse(game.played(lava ? MoteSounds.BUCKET_WATER : MoteSounds.BUCKET_LAVA));
            seen(game.world(), lava ? MoteType.LAVA_HOT_UI : MoteType.WATER_BUBBLE, lava ? MoteSounds.BUCKET_LAVA : MoteSounds.BUCKET_WATER);
        }
    }
}
