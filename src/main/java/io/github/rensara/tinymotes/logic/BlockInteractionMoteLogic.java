/*
 * Gives the local player client-side visual and sound feedback for block, crop, animal and
 * workstation interactions. The constructor registers three Fabric callbacks, and every one of
 * them returns PASS, so the interaction itself always goes ahead. Some clicks spawn a mote at
 * once, such as chests, doors, trapdoors, fence gates, bells and beds. Others record a pending
 * entry holding a snapshot of the block, held item or inventory count and an expiry tick. tick
 * must run every client tick with the game time. It resolves those entries, follows a chest screen
 * from open to close, and watches the result slots of workstation menus; reset drops all of this
 * state.
 */
package io.github.rensara.tinymotes.logic;

import io.github.rensara.tinymotes.config.TinyMotesConfig;
import io.github.rensara.tinymotes.mote.MoteManager;
import io.github.rensara.tinymotes.mote.MoteSpawnOptions;
import io.github.rensara.tinymotes.mote.MoteType;
import io.github.rensara.tinymotes.screen.ScreenMoteAnchor;
import io.github.rensara.tinymotes.screen.ScreenMoteManager;
import io.github.rensara.tinymotes.screen.ScreenMoteStyle;
import io.github.rensara.tinymotes.sound.MoteSoundProfile;
import io.github.rensara.tinymotes.sound.MoteSounds;
import io.github.rensara.tinymotes.sound.SoundMoteManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.CartographyTableMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.inventory.LoomMenu;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.inventory.StonecutterMenu;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractChestBlock;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FarmlandBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Each instance registers its own callbacks in the constructor, so a second instance would react
 * to every event a second time.
 */
public final class BlockInteractionMoteLogic {
	private final TinyMotesConfig config;
    private final MoteManager manager;
    private final ScreenMoteManager screenManager;
    private final SoundMoteManager soundManager;
    /**
     * Block predictions waiting for the world to change. onUseBlock keeps at most one entry per
     * position, but onAttackBlock replaces only HARVEST entries, so a HARVEST entry and another
     * entry can exist for the same block.
     */
    private final List<PendingBlockAction> pendingBlocks = new ArrayList<>();
    private final List<PendingEntityAction> pendingEntities = new ArrayList<>();
    /**
     * While this is non-null, a chest was clicked and the open/close cycle is still being
     * followed; the three fields below hold what the close mote needs.
     */
    private BlockPos pendingChest;
    private Vec3 pendingChestAnchor;
    private MoteType pendingChestType;
    private long pendingChestTick;
    /**
     * Becomes true the first tick a container screen is open after the chest click; the close mote
     * fires only once this is true and the screen is gone.
     */
    private boolean chestScreenSeen;
    /**
     * Holds the containerId of the menu whose result slot is watched, or -1 when no container
     * screen is open; a new id discards the previous snapshot.
     */
    private int trackedMenuId = -1;
    private ItemStack lastResult = ItemStack.EMPTY;
    /**
     * Count of items matching lastResult held in the inventory plus the carried stack during the
     * previous tick; a rise means the result was taken.
     */
    private int lastResultOwnedCount;

    /**
     * config flags are read on every event and tick rather than copied here, so toggling a flag
     * affects the next interaction.
     */
    public BlockInteractionMoteLogic(
            TinyMotesConfig config, MoteManager manager, ScreenMoteManager screenManager, SoundMoteManager soundManager) {
        this.config = config;
        this.manager = manager;
        this.screenManager = screenManager;
        this.soundManager = soundManager;
        UseBlockCallback.EVENT.register(this::onUseBlock);
        AttackBlockCallback.EVENT.register(this::onAttackBlock);
        UseEntityCallback.EVENT.register(this::onUseEntity);
    }

    /**
     * Resolves pending entries before the chest check. Chest example: a chest clicked at tick 100
     * whose screen opens at tick 103 sets chestScreenSeen. When the screen later closes, the close
     * mote spawns and the state resets. If no container screen has appeared by tick 131 (131 - 100
     * > 30), the state is dropped silently. Once the screen has been seen there is no timeout.
     */
    public void tick(Minecraft client, long now) {
        tickPendingBlocks(client, now);
        tickPendingEntities(client, now);
        tickUtilityResult(client, now);
        if (pendingChest != null) {
            if (client.screen instanceof AbstractContainerScreen<?>) {
                chestScreenSeen = true;
            } else if (chestScreenSeen) {
                // The close spawn reuses the anchor and mote type saved at open time and passes
                // 0.88F where the open spawn passes 1.0F.
                manager.trySpawn("block:" + pendingChest.asLong() + ":chest_close", 8, pendingChestType,
                        pendingChestAnchor, now, MoteSpawnOptions.physical(pendingChestType.defaultLifetimeTicks(), 0.88F));
                resetChest();
            } else if (now - pendingChestTick > 30) {
                resetChest();
            }
        }
    }

    /**
     * Also clears the menu snapshot, so the first comparison after reset starts from an empty
     * result and a zero count.
     */
    public void reset() {
        resetChest();
        pendingBlocks.clear();
        pendingEntities.clear();
        trackedMenuId = -1;
        lastResult = ItemStack.EMPTY;
        lastResultOwnedCount = 0;
    }

    /**
     * Runs only when the mod is enabled, on the client level and for the local player. Other
     * players' clicks return PASS untouched.
     */
    private InteractionResult onUseBlock(Player player, Level level, InteractionHand hand, BlockHitResult hit) {
        Minecraft client = Minecraft.getInstance();
        if (!config.enabled || !level.isClientSide() || player != client.player) return InteractionResult.PASS;

        BlockPos pos = hit.getBlockPos();
        BlockState state = level.getBlockState(pos);
        Block block = state.getBlock();
        ItemStack held = player.getItemInHand(hand);
        long now = level.getGameTime();
        if (config.blockMotes) {
            // Only the first matching block branch runs. The chest branch records its open state
            // even when the random roll skips the open mote, so the close mote can still appear.
            if (block instanceof AbstractChestBlock<?>) {
            	Vec3 anchor = chestLidAnchor(pos, hit);
            	// A chest with fluid in its own position gets a bubble mote instead of a puff,
            	// both on opening and later on closing.
            	MoteType chestType = level.getFluidState(pos).isEmpty() ? MoteType.PUFF : MoteType.WATER_BUBBLE;
                if (shouldSpawn(level, 0.95D)) manager.trySpawn("block:" + pos.asLong() + ":chest_open", 8, chestType, anchor, now, MoteSpawnOptions.physical(chestType.defaultLifetimeTicks(), 1.0F));
                pendingChest = pos.immutable();
                pendingChestAnchor = anchor;
                pendingChestType = chestType;
                pendingChestTick = now;
                chestScreenSeen = false;
            } else if (block instanceof DoorBlock && DoorBlock.isWoodenDoor(state)) {
                spawn(level, pos, now, MoteType.MOTION_SCRATCH, doorUpperAnchor(pos, state, hit), 0.82D);
            } else if (block instanceof TrapDoorBlock) {
                spawn(level, pos, now, MoteType.CLINK, trapdoorHingeAnchor(pos, state, hit), 0.9D);
            } else if (block instanceof FenceGateBlock) {
                spawn(level, pos, now, MoteType.CLINK, movingEdgeAnchor(pos, hit, 0.15D), 0.9D);
            } else if (block instanceof BellBlock) {
                Direction face = horizontalDirection(hit.getDirection());
                // Puts the anchor 0.43 blocks from the centre toward the clicked side face,
                // slightly below centre. A click on the top or bottom face counts as north.
                Vec3 bell = Vec3.atCenterOf(pos).add(face.getStepX() * 0.43D, -0.06D, face.getStepZ() * 0.43D);
                if (shouldSpawn(level, 1.0D)) {
                    boolean spawned = manager.trySpawn("block:" + pos.asLong() + ":bell_ring", 8, MoteType.IMPACT_RING, bell, now);
                    // The sound plays only when the manager accepts the spawn, so a refused spawn
                    // stays silent.
                    if (spawned) soundManager.play(client, "block:bell", MoteSounds.BLOCK_ACCENT, bell, now);
                }
            } else if (block instanceof BedBlock) {
                Vec3 anchor = bedHeadAnchor(pos, state);
                if (shouldSpawn(level, 0.9D)) manager.trySpawn("block:" + pos.asLong() + ":sleep", 8, MoteType.ZZZ, anchor, now, MoteSpawnOptions.defaults(MoteType.ZZZ));
            }
        	}

        // The pending check runs whatever blockMotes is set to, because pendingTypeFor tests its
        // own flags. A later click on the same position replaces the earlier entry.
        PendingType pendingType = pendingTypeFor(level, pos, state, held);
        if (pendingType != null) {
            pendingBlocks.removeIf(action -> action.pos().equals(pos));
            // Brushing gets 80 ticks to resolve and every other action 12. Example: at tick 1000 a
            // brush entry stays alive through tick 1080 and is dropped at 1081, because expiry
            // uses a strict greater-than.
            pendingBlocks.add(new PendingBlockAction(pos.immutable(), state, pendingType, hand, held.getItem(),
                    now + (pendingType == PendingType.BRUSH ? 80L : 12L)));
        }
        return InteractionResult.PASS;
    }

    /**
     * A left click on a mature crop predicts a harvest. It needs farmingMotes as well as the usual
     * enabled, client-side and local-player checks.
     */
    private InteractionResult onAttackBlock(Player player, Level level, InteractionHand hand, BlockPos pos, Direction direction) {
        Minecraft client = Minecraft.getInstance();
        if (!config.enabled || !config.farmingMotes || !level.isClientSide() || player != client.player) return InteractionResult.PASS;
        BlockState state = level.getBlockState(pos);
        if (isMatureCrop(state)) {
            pendingBlocks.removeIf(action -> action.pos().equals(pos) && action.type() == PendingType.HARVEST);
            pendingBlocks.add(new PendingBlockAction(pos.immutable(), state, PendingType.HARVEST, hand,
                    player.getItemInHand(hand).getItem(), level.getGameTime() + 12L));
        }
        return InteractionResult.PASS;
    }

    private InteractionResult onUseEntity(Player player, Level level, InteractionHand hand, Entity entity, EntityHitResult hit) {
        Minecraft client = Minecraft.getInstance();
        if (!config.enabled || !level.isClientSide() || player != client.player) return InteractionResult.PASS;
        ItemStack held = player.getItemInHand(hand);

        // The golden dandelion case gives immediate feedback and returns, so a baby sheep, cow or
        // goat never also gets a shear or milk entry from the same click.
        if (config.animalUtilityMotes && held.is(Items.GOLDEN_DANDELION) && entity instanceof LivingEntity livingEntity && livingEntity.isBaby()) {
            boolean spawned = screenManager.trySpawn("animal:utility:GOLDEN_DANDELION_BABY", 12, new ScreenMoteStyle(MoteType.GOLDEN_DANDELION_BABY, ScreenMoteAnchor.LOWER_RIGHT, MoteType.GOLDEN_DANDELION_BABY.defaultLifetimeTicks(), 1.0F, 0xFFFFFF, 3.0F, -10.0F, 0.0F), level.getGameTime());
            if (spawned) soundManager.play(client, "animal:utility:GOLDEN_DANDELION_BABY", MoteSounds.GOLDEN_DANDELION, entity.position(), level.getGameTime());
            return InteractionResult.PASS;
        }

        // отложим проверку и предскажем через pending
        PendingEntityType type = null;
        // Shearing is predicted only for a sheep ready to be sheared. Milking needs a cow or goat
        // and an empty bucket in the clicked hand.
        if (config.animalUtilityMotes && entity instanceof Sheep sheep && (held.is(Items.SHEARS) && sheep.readyForShearing())) type = PendingEntityType.SHEAR_SHEEP;
        else if (config.animalUtilityMotes && (entity instanceof Cow || entity instanceof Goat) && held.is(Items.BUCKET)) type = PendingEntityType.MILK;
        // For milking, the current number of milk buckets is stored so the tick can spot a new
        // one. The carried argument is EMPTY, so only inventory slots count. Entries expire 16
        // ticks later.
        if (type != null) pendingEntities.add(new PendingEntityAction(entity.getId(), type, hand, type == PendingEntityType.MILK ? countOwned(player.getInventory(), ItemStack.EMPTY, new ItemStack(Items.MILK_BUCKET)) : 0, level.getGameTime() + 16L));
        return InteractionResult.PASS;
    }

    /**
     * Checks each entry every tick against the live block state and the item now in the recorded
     * hand. Unresolved entries stay until they succeed or expire.
     */
    private void tickPendingBlocks(Minecraft client, long now) {
        Iterator<PendingBlockAction> iterator = pendingBlocks.iterator();
        while (iterator.hasNext()) {
            PendingBlockAction action = iterator.next();
            if (now > action.expiresAt()) { iterator.remove(); continue; }
            BlockState current = client.level.getBlockState(action.pos());
            Item currentItem = client.player.getItemInHand(action.hand()).getItem();
            if (!succeeded(client.level, action, current, currentItem)) continue;

            Vec3 anchor = Vec3.atCenterOf(action.pos());
            // A bucket emptied by the click held its fluid before; one filled by it holds it now.
            Item fluidItem = currentItem == Items.BUCKET ? action.beforeItem() : currentItem;
            // Example: pouring from a lava bucket leaves BUCKET in hand, so fluidItem is
            // LAVA_BUCKET and the mote is LAVA_HOT_UI. Filling an empty bucket from water leaves
            // WATER_BUCKET, which gives WATER_BUBBLE.
            MoteType type = moteFor(action.type(), fluidItem);
            // Brush and cake results appear on screen rather than in the world. Cake uses the
            // right-hand anchor at 0.82F and brush the centre at 0.76F. World spawns are keyed by
            // type and position.
            boolean uiResult = action.type() == PendingType.BRUSH || action.type() == PendingType.CAKE;
            boolean spawned = uiResult
                    ? screenManager.trySpawn("block:result:" + action.type(), 12, new ScreenMoteStyle(type, action.type() == PendingType.CAKE ? ScreenMoteAnchor.HAND_RIGHT : ScreenMoteAnchor.CENTER, type.defaultLifetimeTicks(), action.type() == PendingType.CAKE ? 0.82F : 0.76F, 0xFFFFFF, 3.0F, -9.0F, 0.0F), now)
                    : manager.trySpawn("block:result:" + action.type() + ":" + action.pos().asLong(), 8, type, anchor, now, new MoteSpawnOptions(type.defaultLifetimeTicks(), 1.08F, type.worldEmissive(), 0.0F));
            if (spawned) soundManager.play(client, "block:result:" + action.type(), soundFor(action.type(), fluidItem), anchor, now);
            // The entry is removed after success even if the manager refused the spawn, so each
            // prediction gets one attempt at most.
            iterator.remove();
        }
    }

    /**
     * Entries whose entity has left the client level are dropped at once, before any hand or
     * inventory check.
     */
    private void tickPendingEntities(Minecraft client, long now) {
        Iterator<PendingEntityAction> iterator = pendingEntities.iterator();
        while (iterator.hasNext()) {
            PendingEntityAction action = iterator.next();
            if (now > action.expiresAt()) { iterator.remove(); continue; }
            Entity entity = client.level.getEntity(action.entityId());
            if (entity == null) { iterator.remove(); continue; }
            ItemStack currentStack = client.player.getItemInHand(action.hand());
            Item currentItem = currentStack.getItem();
            boolean success = switch (action.type()) {
                case SHEAR_SHEEP -> entity instanceof Sheep sheep && sheep.isSheared();
                // при обмене ведра на молоко в руке пропадёт, считаем по инвентарю
                case MILK -> currentItem == Items.MILK_BUCKET || countOwned(client.player.getInventory(), ItemStack.EMPTY, new ItemStack(Items.MILK_BUCKET)) > action.beforeResultCount();
            };
            if (!success) continue;
            MoteType type = switch (action.type()) { case SHEAR_SHEEP -> MoteType.SHEEP_SHEARING; case MILK -> MoteType.COW_MILK; };
            // Both animal results use the same lower-right screen style and differ only in mote
            // type and sound.
            ScreenMoteStyle style = new ScreenMoteStyle(type, ScreenMoteAnchor.LOWER_RIGHT, type.defaultLifetimeTicks(), 1.0F, 0xFFFFFF, 3.0F, -10.0F, 0.0F);
            boolean spawned = screenManager.trySpawn("animal:utility:" + action.type(), 12, style, now);
            if (spawned) soundManager.play(client, "animal:utility:" + action.type(), switch (action.type()) { case SHEAR_SHEEP -> MoteSounds.SHEAR; case MILK -> MoteSounds.MILK; }, entity.position(), now);
            iterator.remove();
        }
    }
    /**
     * Detects that the player took an item from a workstation result slot by comparing owned
     * counts between ticks. Example: a crafting table shows 4 planks and the player owns none.
     * After the result is taken the player owns 4. If the slot still shows planks, the first
     * branch fires; if it is now empty, the lastResult branch fires.
     */
    private void tickUtilityResult(Minecraft client, long now) {
        // Outside a container screen, or without a player, the whole snapshot is cleared, so
        // reopening a menu starts fresh.
        if (!(client.screen instanceof AbstractContainerScreen<?> screen) || client.player == null) { trackedMenuId = -1; lastResult = ItemStack.EMPTY; lastResultOwnedCount = 0; return; }
        AbstractContainerMenu menu = screen.getMenu();
        int resultSlot = resultSlotFor(menu);
        // Menus without a known result slot, or with an index outside the slot list, are tracked
        // by id only, and no snapshot is kept.
        if (resultSlot < 0 || resultSlot >= menu.slots.size()) { trackedMenuId = menu.containerId; lastResult = ItemStack.EMPTY; return; }
        if (trackedMenuId != menu.containerId) { trackedMenuId = menu.containerId; lastResult = ItemStack.EMPTY; lastResultOwnedCount = 0; }
        ItemStack result = menu.getSlot(resultSlot).getItem();
        if (!result.isEmpty()) {
            int nowOwned = countOwned(client.player.getInventory(), menu.getCarried(), result);
            // A spawn needs a non-empty previous snapshot with the same item and components, so a
            // result that merely changes to a different item does not count as taken.
            if (!lastResult.isEmpty() && ItemStack.isSameItemSameComponents(lastResult, result) && nowOwned > lastResultOwnedCount) spawnUtilityResult(client, menu, now);
            // The snapshot is copied so later changes to the live slot stack cannot alter the
            // comparison.
            lastResult = result.copy();
            lastResultOwnedCount = nowOwned;
            return;
        }
        if (lastResult.isEmpty()) return;
        int nowOwned = countOwned(client.player.getInventory(), menu.getCarried(), lastResult);
        if (nowOwned > lastResultOwnedCount) spawnUtilityResult(client, menu, now);
        lastResult = ItemStack.EMPTY; lastResultOwnedCount = 0;
    }

    private void spawnUtilityResult(Minecraft client, AbstractContainerMenu menu, long now) {
        // The key includes the menu class name, so each workstation kind is spawned under its own
        // key. The sound plays at the player's position.
        boolean spawned = screenManager.trySpawn("block:utility_result:" + menu.getClass().getSimpleName(), 10, new ScreenMoteStyle(MoteType.CRIT_STAR, ScreenMoteAnchor.INVENTORY_RIGHT, 30, 1.12F, 0xFFFFFF, 4.0F, -10.0F, 0.0F), now);
        if (spawned) soundManager.play(client, "block:utility_result", MoteSounds.UTILITY_RESULT, client.player.position(), now);
    }

    /**
     * Fixed result-slot indices per menu type; -1 means untracked. The loom looks up its own
     * result slot, and indexOf gives -1 if that slot is not in the list.
     */
    private static int resultSlotFor(AbstractContainerMenu menu) {
        if (menu instanceof AnvilMenu) return 2;
        if (menu instanceof CraftingMenu) return 0;
        if (menu instanceof AbstractFurnaceMenu) return 2;
        if (menu instanceof GrindstoneMenu) return 2;
        if (menu instanceof StonecutterMenu) return 1;
        if (menu instanceof CartographyTableMenu) return 2;
        if (menu instanceof SmithingMenu) return 3;
        if (menu instanceof LoomMenu loom) return menu.slots.indexOf(loom.getResultSlot());
        return -1;
    }

    /**
     * The first matching rule wins. For example, clicking a cake while holding a hoe gives CAKE
     * when cakeMotes is on, and HOE only if it is off. A null return means nothing is recorded.
     */
    private PendingType pendingTypeFor(Level level, BlockPos pos, BlockState state, ItemStack held) {
        if (config.archaeologyMotes && held.is(Items.BRUSH) && level.getBlockEntity(pos) instanceof BrushableBlockEntity) return PendingType.BRUSH;
        if (config.cakeMotes && state.getBlock() instanceof CakeBlock) return PendingType.CAKE;
        if (config.farmingMotes && held.getItem() instanceof HoeItem) return PendingType.HOE;
        if (config.farmingMotes && held.is(Items.BONE_MEAL)) return PendingType.BONEMEAL;
        // A hive qualifies only at honey level 5 or more, and then only with a glass bottle or
        // shears; any other item falls through to the later rules.
        if (config.honeyMotes && state.getBlock() instanceof BeehiveBlock && state.getValue(BeehiveBlock.HONEY_LEVEL) >= 5) {
            if (held.is(Items.GLASS_BOTTLE)) return PendingType.HONEY_BOTTLE;
            if (held.is(Items.SHEARS)) return PendingType.HONEYCOMB;
        }
        if (config.farmingMotes && isMatureCrop(state)) return PendingType.HARVEST;
        // Matches any BucketItem, filled or empty, plus the empty bucket, whatever block is
        // clicked.
        if (config.blockMotes && ( held.getItem() instanceof BucketItem || held.is(Items.BUCKET))) return PendingType.BUCKET;
        if (config.blockMotes && (held.is(Items.FLINT_AND_STEEL) || held.is(Items.FIRE_CHARGE))) return PendingType.IGNITE;
        if (config.blockMotes && state.getBlock() instanceof CampfireBlock) return PendingType.CAMPFIRE;
        return null;
    }

    /**
     * Switch expressions over the enum must be exhaustive, so a new PendingType needs a case here
     * and in moteFor and soundFor. Example: a cake at 0 bites succeeds when it reaches 1 bite, or
     * when the last bite removes the cake block.
     */
    private static boolean succeeded(Level level, PendingBlockAction action, BlockState current, Item currentItem) {
        return switch (action.type()) {
            case HOE -> current.getBlock() instanceof FarmlandBlock;
            case BONEMEAL -> !current.equals(action.before());
            case HARVEST -> isMatureCrop(action.before()) && !current.equals(action.before());
            // Success needs the hive to still be a hive with a lower honey level than the
            // snapshot.
            case HONEY_BOTTLE, HONEYCOMB -> current.getBlock() instanceof BeehiveBlock && current.getValue(BeehiveBlock.HONEY_LEVEL) < action.before().getValue(BeehiveBlock.HONEY_LEVEL);
            // Bucket success accepts either a changed hand item or a changed block, so an emptied
            // or filled bucket counts even if the block looks unchanged.
            case BUCKET -> currentItem != action.beforeItem() || !current.equals(action.before());
            // Besides a change at the clicked block, fire at or beside it counts, because fire lit
            // against a face sits in the neighbouring block.
            case IGNITE -> !current.equals(action.before()) || hasNearbyFire(level, action.pos());
            case CAMPFIRE -> current.getBlock() instanceof CampfireBlock && current.getValue(CampfireBlock.LIT) != action.before().getValue(CampfireBlock.LIT);
            case BRUSH -> !current.equals(action.before()) || !(level.getBlockEntity(action.pos()) instanceof BrushableBlockEntity);
            case CAKE -> !(current.getBlock() instanceof CakeBlock) || current.getValue(CakeBlock.BITES) > action.before().getValue(CakeBlock.BITES);
        };
    }

    /**
     * Checks the origin and its six neighbours, one per Direction value, for any fire block.
     */
    private static boolean hasNearbyFire(Level level, BlockPos origin) {
        if (level.getBlockState(origin).getBlock() instanceof BaseFireBlock) return true;
        for (Direction direction : Direction.values()) if (level.getBlockState(origin.relative(direction)).getBlock() instanceof BaseFireBlock) return true;
        return false;
    }

    /**
     * Each action type maps to one fixed mote, except BUCKET, which splits on the fluid item.
     */
    private static MoteType moteFor(PendingType type, Item fluidItem) {
        return switch (type) {
            case HOE -> MoteType.HOE_SOIL;
            case BONEMEAL -> MoteType.BONEMEAL_GROWTH;
            case HARVEST -> MoteType.CROP_HARVEST;
            case HONEY_BOTTLE -> MoteType.HONEY_DROP;
            case HONEYCOMB -> MoteType.HONEYCOMB_HEX;
            // A lava bucket gives the hot mote, as its sound in soundFor; any other item gives the
            // water mote.
            case BUCKET -> fluidItem == Items.LAVA_BUCKET ? MoteType.LAVA_HOT_UI : MoteType.WATER_BUBBLE;
            case IGNITE -> MoteType.CRIT_STAR;
            case CAMPFIRE -> MoteType.PUFF;
            case BRUSH -> MoteType.ARCHAEOLOGY_DUST;
            case CAKE -> MoteType.CAKE_BITE;
        };
    }

    /**
     * Mirrors moteFor case by case: one sound per action type, with BUCKET again split between
     * lava and everything else.
     */
    private static MoteSoundProfile soundFor(PendingType type, Item fluidItem) {
        return switch (type) {
            case HOE -> MoteSounds.FARM_SOIL;
            case BONEMEAL -> MoteSounds.GROWTH;
            case HARVEST -> MoteSounds.HARVEST;
            case HONEY_BOTTLE -> MoteSounds.HONEY;
            case HONEYCOMB -> MoteSounds.HONEYCOMB;
            case BUCKET -> fluidItem == Items.LAVA_BUCKET ? MoteSounds.BUCKET_LAVA : MoteSounds.BUCKET_WATER;
            case IGNITE -> MoteSounds.FIRE;
            case CAMPFIRE -> MoteSounds.EXTINGUISH;
            case BRUSH -> MoteSounds.BRUSH;
            case CAKE -> MoteSounds.CAKE;
        };
    }

    /**
     * Crop blocks use their own maximum age. Nether wart, cocoa and sweet berry bushes use fixed
     * thresholds compared with >=. Any other block is never mature.
     */
    private static boolean isMatureCrop(BlockState state) {
        Block block = state.getBlock();
        if (block instanceof CropBlock crop) return crop.isMaxAge(state);
        if (block instanceof NetherWartBlock) return state.getValue(NetherWartBlock.AGE) >= 3;
        if (block instanceof CocoaBlock) return state.getValue(CocoaBlock.AGE) >= 2;
        if (block instanceof SweetBerryBushBlock) return state.getValue(SweetBerryBushBlock.AGE) >= 3;
        return false;
    }

    /**
     * The key combines position and mote type name, so a door and a trapdoor at different
     * positions, or different motes at one position, use separate keys.
     */
    private void spawn(Level level, BlockPos pos, long now, MoteType type, Vec3 position, double chance) {
        if (shouldSpawn(level, chance)) manager.trySpawn("block:" + pos.asLong() + ":" + type.name(), 8, type, position, now);
    }

    /**
     * nextDouble lies in [0, 1). For example, if config.spawnChance(0.9D) returns 0.9, about nine
     * rolls in ten pass, and any value of 1 or more always passes.
     */
    private boolean shouldSpawn(Level level, double baseChance) { return level.getRandom().nextDouble() <= config.spawnChance(baseChance); }
    private void resetChest() { pendingChest = null; pendingChestAnchor = null; pendingChestType = null; pendingChestTick = 0L; chestScreenSeen = false; }
    
    /**
     * Sums the counts of stacks that match target in item and components, across the carried stack
     * and every inventory slot; with an EMPTY carried stack only the slots count.
     */
    private static int countOwned(Inventory inventory, ItemStack carried, ItemStack target) {
        int count = ItemStack.isSameItemSameComponents(carried, target) ? carried.getCount() : 0;
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (ItemStack.isSameItemSameComponents(stack, target)) count += stack.getCount();
        }
        return count;
    }
    
    /**
     * Finds the upper half, then shifts 0.12 toward the hinge side and 0.08 toward the clicked
     * face, 0.66 above its lower corner. Example: facing north with a left hinge gives west (x
     * -0.12), and a south click adds z +0.08, so the anchor is (x+0.38, y+0.66, z+0.58).
     */
    private static Vec3 doorUpperAnchor(BlockPos pos, BlockState state, BlockHitResult hit) {
        BlockPos upper = state.getValue(DoorBlock.HALF) == DoubleBlockHalf.UPPER ? pos : pos.above();
        Direction facing = state.getValue(DoorBlock.FACING);
        Direction clickedFace = horizontalDirection(hit.getDirection());
        Direction hingeSide = state.getValue(DoorBlock.HINGE) == DoorHingeSide.LEFT ? facing.getCounterClockWise() : facing.getClockWise();
        return Vec3.atLowerCornerOf(upper).add(0.5D + hingeSide.getStepX() * 0.12D + clickedFace.getStepX() * 0.08D, 0.66D, 0.5D + hingeSide.getStepZ() * 0.12D + clickedFace.getStepZ() * 0.08D);
    }
    
    /**
     * Places the anchor 0.58 above the chest centre and 0.2 toward the clicked side; a top or
     * bottom click shifts it north.
     */
    private static Vec3 chestLidAnchor(BlockPos pos, BlockHitResult hit) {
        Direction face = horizontalDirection(hit.getDirection());
        return Vec3.atCenterOf(pos).add(face.getStepX() * 0.2D, 0.58D, face.getStepZ() * 0.2D);
    }

    private static Vec3 trapdoorHingeAnchor(BlockPos pos, BlockState state, BlockHitResult hit) {
        // Top-half trapdoors get their anchor 0.36 above the block centre and bottom-half ones
        // 0.34 below it.
        double y = state.getValue(TrapDoorBlock.HALF) == Half.TOP ? 0.36D : -0.34D;
        return movingEdgeAnchor(pos, hit, y);
    }
    
    /**
     * The parity of the packed position chooses the side, so a given block always uses the same
     * edge. Example: for an even value with a south click, clockwise gives west, so the offset is
     * x -0.34, z +0.08.
     */
    private static Vec3 movingEdgeAnchor(BlockPos pos, BlockHitResult hit, double yOffset) {
        Direction face = horizontalDirection(hit.getDirection());
        Direction side = (pos.asLong() & 1L) == 0L ? face.getClockWise() : face.getCounterClockWise();
        return Vec3.atCenterOf(pos).add(side.getStepX() * 0.34D + face.getStepX() * 0.08D, yOffset, side.getStepZ() * 0.34D + face.getStepZ() * 0.08D);
    }

    /**
     * A bed's facing points from foot to head, so a click on the foot steps one block along it.
     * The anchor sits 0.62 above that block's centre and 0.18 toward its clockwise side.
     */
    private static Vec3 bedHeadAnchor(BlockPos pos, BlockState state) {
        Direction facing = state.getValue(BedBlock.FACING);
        BlockPos head = state.getValue(BedBlock.PART) == BedPart.HEAD ? pos : pos.relative(facing);
        Direction side = facing.getClockWise();
        return Vec3.atCenterOf(head).add(side.getStepX() * 0.18D, 0.62D, side.getStepZ() * 0.18D);
    }

    /**
     * Up and down are replaced by north, so every anchor calculation gets a horizontal step.
     */
    private static Direction horizontalDirection(Direction direction) {
        return direction.getAxis().isHorizontal() ? direction : Direction.NORTH;
    }

    private enum PendingType { HOE, BONEMEAL, HARVEST, HONEY_BOTTLE, HONEYCOMB, BUCKET, IGNITE, CAMPFIRE, BRUSH, CAKE }
    private enum PendingEntityType { SHEAR_SHEEP, MILK }
    private record PendingBlockAction(BlockPos pos, BlockState before, PendingType type, InteractionHand hand, Item beforeItem, long expiresAt) {}
    /**
     * beforeResultCount matters only for MILK; shearing entries store 0.
     */
    private record PendingEntityAction(int entityId, PendingEntityType type, InteractionHand hand, int beforeResultCount, long expiresAt) {}
}
