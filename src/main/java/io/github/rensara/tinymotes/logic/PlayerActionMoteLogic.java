/*
 * Watches the local player on the client each tick and turns what it sees into world motes, screen
 * motes and sounds. tick is the entry point. It runs a fixed sequence of detectors that compare
 * the player's current state with fields saved on the previous call, so most signals fire once, on
 * the edge of a change. Sword attacks take a second path: the attack callback registered in the
 * constructor only queues a pending attack, and tickCombat resolves it on later ticks once the
 * target's health drops. Fishing and rare pickups use short tick windows and inventory count
 * snapshots to match an event with its result. reset restores every tracking field and the
 * consumable logic to their starting state.
 */
package io.github.rensara.tinymotes.logic;

import io.github.rensara.tinymotes.config.TinyMotesConfig;
import io.github.rensara.tinymotes.logic.consumable.ConsumableMoteLogic;
import io.github.rensara.tinymotes.mote.MoteManager;
import io.github.rensara.tinymotes.mote.MoteSpawnOptions;
import io.github.rensara.tinymotes.mote.MoteType;
import io.github.rensara.tinymotes.screen.ScreenMoteAnchor;
import io.github.rensara.tinymotes.screen.ScreenMoteManager;
import io.github.rensara.tinymotes.screen.ScreenMoteStyle;
import io.github.rensara.tinymotes.sound.MoteSounds;
import io.github.rensara.tinymotes.sound.SoundMoteManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/** Owns the player-only signal set: attack callbacks, movement, items, PvP, fishing, water, and fireworks. */
public final class PlayerActionMoteLogic {
    /**
     * Read for feature flags on every pass, and written once when the elytra celebration fires so
     * that it persists.
     */
    private final TinyMotesConfig config;
    private final MoteManager manager;
    private final ScreenMoteManager screenManager;
    private final SoundMoteManager soundManager;
    private final ConsumableMoteLogic consumableLogic;

    /**
     * Edge flags hold the previous pass's state. wasOnGround starts true, so the first pass cannot
     * report a landing.
     */
    private boolean wasOnGround = true;
    private boolean wasBlocking;
    private boolean wasInWater;
    private boolean wasInLava;
    /**
     * Largest fallDistance seen since the last landing or water entry, tracked only while out of
     * water; it sizes the landing mote and qualifies a splash into water.
     */
    private double airborneFallDistance;
    /**
     * fishingHookWasPresent detects the tick the hook vanishes; fishingHookWasEligible records
     * whether the cast ever touched water or hooked an entity, and only such casts open a catch
     * window.
     */
    private boolean fishingHookWasPresent;
    private boolean fishingHookWasEligible;
    /**
     * Inventory counts from the last tick the hook existed. When the hook disappears they become
     * pendingFishingBaseline.
     */
    private Map<Item, Integer> fishingInventorySnapshot = Map.of();
    private Map<Item, Integer> pendingFishingBaseline = Map.of();
    /**
     * Last tick of the catch window; 0 means no window is open.
     */
    private long pendingFishingUntil;
    private Vec3 lastFishingHookPosition = Vec3.ZERO;
    private boolean pendingFishingLootObserved;
    /**
     * Inventory counts from the previous rare-pickup pass, compared against the current counts to
     * spot gains.
     */
    private Map<Item, Integer> rareCounts = Map.of();
    /**
     * Last tick a rare item entity of each item type was seen within 4.5 blocks; identity keys
     * match the shared Item instances.
     */
    private final Map<Item, Long> recentNearbyRareTicks = new IdentityHashMap<>();
    /**
     * False until the first snapshot exists, so items already held are not mistaken for pickups.
     */
    private boolean rareCountsInitialized;
    /**
     * Sword hits waiting for the target's health to drop, at most one per entity id.
     */
    private final List<PendingSwordAttack> pendingSwordAttacks = new ArrayList<>();
    /**
     * Last seen health of other rendered players, keyed by entity id, used to detect arrow damage.
     */
    private final Map<Integer, Float> playerHealth = new HashMap<>();
    private final Set<Integer> knownFireworks = new HashSet<>();
    /**
     * Dragons already celebrated, so each dragon's death fires once until reset.
     */
    private final Set<UUID> celebratedDragons = new HashSet<>();

    public PlayerActionMoteLogic(
            TinyMotesConfig config,
            MoteManager manager,
            ScreenMoteManager screenManager,
            SoundMoteManager soundManager
    ) {
        this.config = config;
        this.manager = manager;
        this.screenManager = screenManager;
        this.soundManager = soundManager;
        this.consumableLogic = new ConsumableMoteLogic(config, screenManager, soundManager);
        // The callback only queues work for tickCombat and never changes the attack's outcome.
        AttackEntityCallback.EVENT.register(this::onAttackEntity);
    }

    public void tick(Minecraft client, long now) {
        // While disabled or without a player, no detector runs and the edge flags keep their old
        // values.
        if (!config.playerMotes || client.player == null) return;

        Player player = client.player;
        // Lifted slightly above the feet so the ground motes start at floor level.
        Vec3 foot = new Vec3(player.getX(), player.getY() + 0.05D, player.getZ());
        Vec3 forward = horizontalForward(player);
        // forward rotated a quarter turn in the horizontal plane, giving a sideways axis for
        // offsetting trail motes.
        Vec3 right = new Vec3(-forward.z, 0.0D, forward.x);
        // tickAirborne runs before tickWaterAndLava so that a splash can still read the fall
        // distance gathered before the water-entry pass clears it.
        tickSprint(client, player, foot, forward, right, now);
        tickAirborne(player, foot, forward, now);
        tickWaterAndLava(client, player, foot, forward, now);
        tickShield(player, now);
        consumableLogic.tick(player, now);
        tickFishing(client, player, now);
        tickEndermanLook(client, player, now);
        tickRarePickup(client, player, now);
        tickCombat(client, player, now);
        tickProjectiles(client, player, now);
        tickDragonCelebration(client, player, now);
    }

    /**
     * Records the attack only when the local player strikes a living, alive target with a sword on
     * the client side, and the enabled, player and combat-rare flags are all on. Every path
     * returns PASS.
     */
    private InteractionResult onAttackEntity(Player player, Level level, InteractionHand hand, Entity entity, EntityHitResult hitResult) {
        Minecraft client = Minecraft.getInstance();
        if (!config.enabled
                || !config.playerMotes
                || !config.combatRareMotes
                || !level.isClientSide()
                || player != client.player
                || !(entity instanceof LivingEntity living)
                || !living.isAlive()
                || !player.getItemInHand(hand).is(ItemTags.SWORDS)) {
            return InteractionResult.PASS;
        }

        // A second hit on the same entity replaces the earlier entry, so the health baseline is
        // always the latest one.
        pendingSwordAttacks.removeIf(attack -> attack.entityId() == entity.getId());
        pendingSwordAttacks.add(new PendingSwordAttack(
                entity.getId(),
                living.getHealth(),
                isCriticalAttackCandidate(player),
                level.getGameTime() + 12L
        ));
        return InteractionResult.PASS;
    }

    private void tickSprint(Minecraft client, Player player, Vec3 foot, Vec3 forward, Vec3 right, long now) {
        if (!config.movementMotes) return;
        // Fires at most once per interval and then only by chance, which keeps the sprint trail
        // sparse.
        if (player.isSprinting()
                && player.onGround()
                && now % config.tickInterval(7) == 0
                && client.level.getRandom().nextDouble() <= config.spawnChance(0.60D)) {
            // The parity of now picks the side, so successive puffs can alternate left and right
            // of the path.
            double side = (now & 1L) == 0L ? 0.16D : -0.16D;
            // Places the puff 0.34 blocks behind the foot and 0.16 blocks to one side.
            Vec3 trail = foot.subtract(forward.scale(0.34D)).add(right.scale(side));
            manager.trySpawn("player:sprint", 6, MoteType.PUFF, trail, now,
                    MoteSpawnOptions.physical(28, 0.92F));
        }
    }

    private void tickAirborne(Player player, Vec3 foot, Vec3 forward, long now) {
        boolean onGround = player.onGround();
        if (!onGround && !player.isInWater()) {
            // Keeps the maximum and does not add, because fallDistance already accumulates during
            // the fall.
            airborneFallDistance = Math.max(airborneFallDistance, player.fallDistance);
        }

        // Needs upward speed above 0.08, so stepping off a ledge, which leaves the ground with
        // downward speed, is not a jump.
        if (config.movementMotes && config.jumpMotes && wasOnGround && !onGround && player.getDeltaMovement().y > 0.08D) {
            manager.trySpawn("player:jump", 8, MoteType.PUFF, foot.subtract(forward.scale(0.12D)), now,
                    MoteSpawnOptions.physical(14, 0.78F));
        }

        // Only falls of 5 blocks or more produce a landing.
        if (config.movementMotes && !wasOnGround && onGround && airborneFallDistance >= 5.0D) {
            // Example: a fall of 8 gives scale 1.35 + 0.8 = 2.15 and lifetime 20 + 4.4 = 24.4,
            // rounded to 24. A fall of 5 gives 1.85 and 23. A fall of 20 is capped at 2.75 and 28.
            float scale = clamp(1.35F + (float) airborneFallDistance * 0.10F, 1.85F, 2.75F);
            int lifetime = Math.round(clamp(20.0F + (float) airborneFallDistance * 0.55F, 22.0F, 28.0F));
            boolean spawned = manager.trySpawn("player:land", 18, MoteType.FLUFF, foot.subtract(forward.scale(0.08D)), now,
                    MoteSpawnOptions.physical(lifetime, scale));
            if (spawned) {
                // The sound plays only when the spawn was accepted, so a throttled spawn stays
                // silent.
                soundManager.play(Minecraft.getInstance(), "player:land", MoteSounds.LAND, foot, now);
            }
        }
        // Cleared on every landing whatever the flags, so each fall is measured from zero.
        if (!wasOnGround && onGround) {
            airborneFallDistance = 0.0D;
        }
        wasOnGround = onGround;
    }

    private void tickWaterAndLava(Minecraft client, Player player, Vec3 foot, Vec3 forward, long now) {
        boolean inWater = player.isInWater();
        // A drop of at least half a block or downward speed past 0.08 is required, so wading in
        // does not splash.
        if (config.environmentMotes && config.waterMotes && inWater && !wasInWater && (airborneFallDistance >= 0.5D || player.getDeltaMovement().y < -0.08D)) {
            boolean spawned = screenManager.trySpawn("player:water_entry", 16, new ScreenMoteStyle(
                    MoteType.SPLASH,
                    ScreenMoteAnchor.LOWER_CENTER,
                    24,
                    1.25F,
                    0xFFFFFF,
                    3.0F,
                    -12.0F,
                    0.0F
            ), now);
            if (spawned) {
                soundManager.play(client, "player:water_entry", MoteSounds.WATER, player.position(), now);
            }
        }
        // Clears the drop into water whatever the flags, so it is not counted again as a landing
        // later.
        if (inWater && !wasInWater) {
            airborneFallDistance = 0.0D;
        }
        // Periodic bubbles while swimming, limited by the interval and a random chance.
        if (config.environmentMotes
                && config.waterMotes
                && inWater
                && (player.isSwimming() || player.isVisuallySwimming())
                && now % config.tickInterval(28) == 0
                && client.level.getRandom().nextDouble() <= config.spawnChance(0.48D)) {
            boolean spawned = screenManager.trySpawn("player:swim", 20, new ScreenMoteStyle(
                    MoteType.WATER_BUBBLE,
                    ScreenMoteAnchor.LOWER_RIGHT,
                    26,
                    0.86F,
                    0xFFFFFF,
                    -4.0F,
                    -11.0F,
                    0.0F
            ), now);
            if (spawned) {
                soundManager.play(client, "player:swim", MoteSounds.WATER, player.position(), now);
            }
        }
        wasInWater = inWater;

        boolean inLava = player.isInLava();
        // Fires only on the tick the player enters lava.
        if (config.alertMotes && config.lavaMotes && inLava && !wasInLava) {
            boolean spawned = screenManager.trySpawn("player:lava_entry", 40, new ScreenMoteStyle(
                    MoteType.LAVA_HOT_UI,
                    ScreenMoteAnchor.LOWER_CENTER,
                    30,
                    1.12F,
                    0xFFFFFF,
                    2.0F,
                    -8.0F,
                    0.0F
            ), now);
            if (spawned) {
                soundManager.play(client, "player:lava_entry", MoteSounds.LAVA_ALERT, player.position(), now);
            }
        }
        wasInLava = inLava;
    }

    private void tickShield(Player player, long now) {
        boolean blocking = player.isBlocking();
        // Fires only on the tick the shield is raised; wasBlocking updates whatever the flags.
        if (blocking && !wasBlocking && config.actionMotes && config.screenMotes) {
            boolean spawned = screenManager.trySpawn("player:shield", 18, new ScreenMoteStyle(
                    MoteType.CLINK,
                    ScreenMoteAnchor.LOWER_LEFT,
                    24,
                    1.0F,
                    0xFFFFFF,
                    5.0F,
                    -8.0F,
                    -5.0F
            ), now);
            if (spawned) {
                soundManager.play(Minecraft.getInstance(), "player:shield", MoteSounds.SHIELD, player.position(), now);
            }
        }
        wasBlocking = blocking;
    }

    private void tickFishing(Minecraft client, Player player, long now) {
        // With action motes off, all fishing state is frozen; on return, any old window has
        // already passed and is cleared below.
        if (!config.actionMotes) return;
        FishingHook hook = player.fishing;
        boolean hookPresent = hook != null && !hook.isRemoved();
        if (hookPresent) {
            // OR-assigned so that eligibility lasts for the rest of the cast even after the hook
            // leaves the water.
            fishingHookWasEligible |= hook.isInWater() || hook.getHookedIn() != null;
            // Refreshed every tick, so the baseline is the inventory from just before reeled-in
            // loot can arrive.
            fishingInventorySnapshot = inventoryCounts(player.getInventory());
            lastFishingHookPosition = hook.position();
        } else if (fishingHookWasPresent) {
            if (fishingHookWasEligible) {
                pendingFishingBaseline = fishingInventorySnapshot;
                // Example: if the hook vanishes at tick 100, the check below keeps running through
                // tick 110 inclusive.
                pendingFishingUntil = now + 10L;
                pendingFishingLootObserved = hasFreshFishingLoot(client, lastFishingHookPosition);
            }
            fishingHookWasEligible = false;
        }
        fishingHookWasPresent = hookPresent;

        if (pendingFishingUntil >= now) {
            Map<Item, Integer> current = inventoryCounts(player.getInventory());
            pendingFishingLootObserved |= hasFreshFishingLoot(client, lastFishingHookPosition);
            // Either a fresh item entity near the hook or any non-rod item count above the
            // baseline counts as a catch.
            if (pendingFishingLootObserved || hasInventoryIncrease(pendingFishingBaseline, current)) {
                boolean spawned = screenManager.trySpawn("player:fishing_catch", 16, new ScreenMoteStyle(
                        MoteType.SPLASH,
                        ScreenMoteAnchor.LOWER_CENTER,
                        30,
                        1.18F,
                        0xB7EDFF,
                        4.0F,
                        -13.0F,
                        4.0F
                ), now);
                if (spawned) {
                    soundManager.play(client, "player:fishing_catch", MoteSounds.WATER, player.position(), now);
                }
                // Closing the window after the first match gives one mote per catch.
                pendingFishingUntil = 0L;
                pendingFishingBaseline = Map.of();
                pendingFishingLootObserved = false;
            }
        } else if (pendingFishingUntil != 0L) {
            pendingFishingUntil = 0L;
            pendingFishingBaseline = Map.of();
            pendingFishingLootObserved = false;
        }
    }

    /**
     * True if any item entity at most 12 ticks old lies within 4 blocks (16 squared) of the hook's
     * last position. Any such item counts, not only fishing loot.
     */
    private static boolean hasFreshFishingLoot(Minecraft client, Vec3 hookPosition) {
        for (Entity entity : client.level.entitiesForRendering()) {
            if (entity instanceof ItemEntity item
                    && item.getAge() <= 12
                    && item.position().distanceToSqr(hookPosition) <= 16.0D) {
                return true;
            }
        }
        return false;
    }

    private void tickEndermanLook(Minecraft client, Player player, long now) {
        // Checks only every fourth tick, as scaled by the config.
        if (!config.hostileMotes || !config.endermanLookMote || !config.screenMotes || now % config.tickInterval(4) != 0) return;
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle().normalize();
        for (Entity entity : client.level.entitiesForRendering()) {
            if (!(entity instanceof EnderMan enderman) || !VisibilityGuards.canConsiderEntity(client, config, enderman)) continue;
            Vec3 toward = enderman.getEyePosition().subtract(eye);
            double distance = toward.length();
            if (distance <= 0.01D) continue;
            // Allowed dot-product slack is 0.16/distance, capped at 0.025. Example: at 4 blocks
            // the cap gives 0.975; at 16 blocks it is 0.01, giving 0.99. Past 6.4 blocks the
            // player must aim more tightly.
            double threshold = 1.0D - Math.min(0.025D, 0.16D / distance);
            if (look.dot(toward.scale(1.0D / distance)) >= threshold) {
                // The key includes the enderman id, so each enderman is throttled separately. The
                // return below limits the check to one mote per pass.
                screenManager.trySpawn("player:enderman_look:" + enderman.getId(), 80, new ScreenMoteStyle(
                        MoteType.ENDERMAN_ELLIPSIS,
                        ScreenMoteAnchor.CENTER,
                        32,
                        1.05F,
                        0xFFFFFF,
                        2.0F,
                        -6.0F,
                        0.0F
                ), now);
                return;
            }
        }
    }

    private void tickRarePickup(Minecraft client, Player player, long now) {
        // Runs every second tick, as scaled by the config.
        if (!config.pickupMotes || now % config.tickInterval(2) != 0) return;
        for (Entity entity : client.level.entitiesForRendering()) {
            // 20.25 is 4.5 squared; the item type is remembered as recently nearby.
            if (entity instanceof ItemEntity item && isRare(item.getItem()) && item.distanceToSqr(player) <= 20.25D) {
                recentNearbyRareTicks.put(item.getItem().getItem(), now);
            }
        }
        Map<Item, Integer> current = inventoryCounts(player.getInventory());
        // Skipped on the first pass, so only gains after the baseline count.
        if (rareCountsInitialized) {
            for (Map.Entry<Item, Integer> entry : current.entrySet()) {
                Item item = entry.getKey();
                // Skips an item if it is not rare, if its flag is off, if its count did not rise,
                // or, for items other than elytra, if no rare item entity of that type was seen
                // nearby in the last 6 ticks. The last rule excludes items obtained without a
                // dropped item close by.
                if (!isRare(new ItemStack(item))
                        || item == Items.DIAMOND && !config.diamondPickupMote
                        || isProgressionRare(item) && !config.rareProgressionMotes
                        || entry.getValue() <= rareCounts.getOrDefault(item, 0)
                        || item != Items.ELYTRA && (!recentNearbyRareTicks.containsKey(item)
                                || now - recentNearbyRareTicks.get(item) > 6L)) continue;
                MoteType type = rareMote(item);
                // The elytra is celebrated once in total, tracked in the saved config.
                if (item == Items.ELYTRA && config.elytraPickupCelebrated) continue;
                boolean elytra = item == Items.ELYTRA;
                ScreenMoteStyle style = new ScreenMoteStyle(
                        type,
                        elytra ? ScreenMoteAnchor.CENTER : ScreenMoteAnchor.HOTBAR,
                        elytra ? type.defaultLifetimeTicks() + 20 : type.defaultLifetimeTicks(),
                        elytra ? 1.50F : 1.00F,
                        0xFFFFFF,
                        6.0F,
                        -14.0F,
                        0.0F
                );
                boolean spawned = screenManager.trySpawn("player:rare_pickup:" + BuiltInRegistries.ITEM.getKey(item), 20, style, now);
                // The flag is set and saved whether or not the mote actually spawned.
                if (item == Items.ELYTRA) {
                    config.elytraPickupCelebrated = true;
                    config.save();
                }
                if (spawned) {
                    soundManager.play(client, "player:rare_pickup", MoteSounds.RARE, player.position(), now);
                }
                // At most one rare pickup is shown per pass.
                break;
            }
        }
        // The baseline advances every pass, so an increase is reported at most once.
        rareCounts = current;
        rareCountsInitialized = true;
        // Entries older than 10 ticks are pruned; the match above needs 6 or less, so nothing
        // usable is lost.
        recentNearbyRareTicks.entrySet().removeIf(entry -> now - entry.getValue() > 10L);
    }

    private void tickCombat(Minecraft client, Player player, long now) {
        // An entry is removed when it expires, when its entity is gone or not living, or once the
        // target is hurt or dead. Otherwise it stays.
        pendingSwordAttacks.removeIf(attack -> {
            if (now > attack.expiresAt()) return true;
            Entity entity = client.level.getEntity(attack.entityId());
            if (!(entity instanceof LivingEntity living)) {
                return true;
            }
            // Example: an attack recorded at 20 health resolves when the target reads 14, or when
            // it dies.
            if (living.getHealth() < attack.healthBefore() || !living.isAlive()) {
                // The slash appears only if the local player caused the last damage and the attack
                // was a critical candidate; the key is per entity with a cooldown of 1.
                if (living.getLastDamageSource() != null && living.getLastDamageSource().getEntity() == player) {
                    boolean spawned = attack.criticalCandidate()
                            && screenManager.trySpawn("player:sword_critical:" + attack.entityId(), 1, new ScreenMoteStyle(
                                    MoteType.SWORD_SLASH,
                                    ScreenMoteAnchor.CENTER,
                                    MoteType.SWORD_SLASH.defaultLifetimeTicks(),
                                    0.90F,
                                    0xA0A098,
                                    3.0F,
                                    -7.0F,
                                    -12.0F
                            ), now);
                    if (spawned) {
                        soundManager.play(client, "player:sword_critical", MoteSounds.CRIT_SLASH, player.position(), now);
                    }
                    return true;
                }
                // Health fell from another source, so the entry is dropped silently.
                return true;
            }
            return false;
        });
    }

    private void tickProjectiles(Minecraft client, Player player, long now) {
        // Rebuilt each pass, so ids that stop rendering can be pruned below.
        Set<Integer> currentFireworks = new HashSet<>();
        Set<Integer> currentPlayers = new HashSet<>();
        for (Entity entity : client.level.entitiesForRendering()) {
            if (entity instanceof FireworkRocketEntity firework && firework.getOwner() == player) {
                currentFireworks.add(firework.getId());
                // add is true only the first time an id is seen; the tickCount limit means
                // fireworks already in flight when first seen are recorded without a mote.
                if (config.actionMotes && knownFireworks.add(firework.getId()) && firework.tickCount <= 4) {
                    screenManager.trySpawn("player:firework", 8, new ScreenMoteStyle(
                            MoteType.FIREWORK_SPARK,
                            ScreenMoteAnchor.CENTER,
                            20,
                            0.62F,
                            0xFFFFFF,
                            2.0F,
                            -7.0F,
                            5.0F
                    ), now);
                }
            }
            if (entity instanceof Player target && target != player) {
                currentPlayers.add(target.getId());
                // put returns the previous reading; a newly seen player has none, so they cannot
                // trigger a hit.
                Float previousHealth = playerHealth.put(target.getId(), target.getHealth());
                // Requires a health drop since last pass and an arrow owned by the local player as
                // the last damage source.
                if (previousHealth != null && target.getHealth() < previousHealth && wasHitByPlayerArrow(target, player) && config.combatRareMotes) {
                    boolean spawned = screenManager.trySpawn("player:arrow_hit", 12, new ScreenMoteStyle(
                            MoteType.ARROW_HIT_GREEN,
                            ScreenMoteAnchor.CENTER,
                            20,
                            0.54F,
                            0xFFFFFF,
                            1.0F,
                            -6.0F,
                            0.0F
                    ), now);
                    if (spawned) {
                        soundManager.play(client, "player:arrow_hit", MoteSounds.ARROW_PVP, player.position(), now);
                    }
                }
            }
        }
        // Pruning to the ids rendered this pass keeps both collections bounded.
        knownFireworks.retainAll(currentFireworks);
        playerHealth.keySet().retainAll(currentPlayers);
    }

    /**
     * Checks the direct damage entity, which is the arrow itself; the damage source's entity would
     * be the shooter.
     */
    private static boolean wasHitByPlayerArrow(Player target, Player player) {
        return target.getLastDamageSource() != null
                && target.getLastDamageSource().getDirectEntity() instanceof AbstractArrow arrow
                && arrow.getOwner() == player;
    }

    private void tickDragonCelebration(Minecraft client, Player player, long now) {
        if (!config.celebrationMotes) return;
        for (Entity entity : client.level.entitiesForRendering()) {
            // A dying dragon fires once per UUID; only the first match per pass is handled.
            if (entity instanceof EnderDragon dragon
                    && (dragon.dragonDeathTime > 0 || dragon.isDeadOrDying())
                    && celebratedDragons.add(dragon.getUUID())) {
                // A cooldown of 1200 ticks keeps the long celebration from repeating.
                boolean spawned = screenManager.trySpawn("player:ender_dragon_death", 1200, new ScreenMoteStyle(
                        MoteType.DRAGON_CELEBRATION,
                        ScreenMoteAnchor.CROSSHAIR,
                        MoteType.DRAGON_CELEBRATION.defaultLifetimeTicks() + 20,
                        1.50F,
                        0xFFFFFF,
                        0.0F,
                        0.0F,
                        0.0F
                ), now);
                if (spawned) {
                    soundManager.play(client, "player:ender_dragon_death", MoteSounds.CELEBRATION, player.position(), now);
                }
                return;
            }
        }
    }

    /**
     * Sums stack sizes per item type across every slot. Empty stacks are skipped, so missing items
     * have no key and are read as 0 through getOrDefault.
     */
    private static Map<Item, Integer> inventoryCounts(Inventory inventory) {
        Map<Item, Integer> counts = new IdentityHashMap<>();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            var stack = inventory.getItem(i);
            if (!stack.isEmpty()) {
                counts.merge(stack.getItem(), stack.getCount(), Integer::sum);
            }
        }
        return counts;
    }

    /**
     * True if any item other than the fishing rod has a count above its baseline; new keys count
     * as rises from 0.
     */
    private static boolean hasInventoryIncrease(Map<Item, Integer> before, Map<Item, Integer> after) {
        for (Map.Entry<Item, Integer> entry : after.entrySet()) {
            if (entry.getKey() != Items.FISHING_ROD && entry.getValue() > before.getOrDefault(entry.getKey(), 0)) return true;
        }
        return false;
    }

    /**
     * Fixed rare items; isRare also matches music discs and smithing templates by registry path.
     */
    private static final Set<Item> RARE_ITEMS = Set.of(
            Items.DIAMOND,
            Items.EMERALD,
            Items.ANCIENT_DEBRIS,
            Items.NETHERITE_SCRAP,
            Items.NETHERITE_INGOT,
            Items.ENCHANTED_GOLDEN_APPLE,
            Items.TOTEM_OF_UNDYING,
            Items.BLAZE_ROD,
            Items.WITHER_SKELETON_SKULL,
            Items.NETHER_STAR,
            Items.ENDER_PEARL,
            Items.ENDER_EYE,
            Items.SHULKER_SHELL,
            Items.ELYTRA
    );

    private static boolean isRare(ItemStack stack) {
        Item item = stack.getItem();
        String path = BuiltInRegistries.ITEM.getKey(item).getPath();
        return RARE_ITEMS.contains(item)
                || path.startsWith("music_disc_")
                || path.endsWith("_smithing_template");
    }

    /**
     * Picks a special mote per item; anything not listed, such as diamonds, totems or discs, gets
     * RARE_CRYSTAL.
     */
    private static MoteType rareMote(Item item) {
        if (item == Items.ELYTRA) return MoteType.ELYTRA_PROGRESSION;
        if (item == Items.WITHER_SKELETON_SKULL) return MoteType.WITHER_SKULL_RARE;
        if (item == Items.NETHER_STAR) return MoteType.NETHER_STAR_REWARD;
        if (item == Items.BLAZE_ROD) return MoteType.BLAZE_ROD_PROGRESSION;
        if (item == Items.EMERALD) return MoteType.EMERALD_GLINT;
        if (item == Items.ANCIENT_DEBRIS || item == Items.NETHERITE_SCRAP || item == Items.NETHERITE_INGOT) {
            return MoteType.NETHERITE_GLINT;
        }
        return MoteType.RARE_CRYSTAL;
    }

    /**
     * These items are gated by the rareProgressionMotes flag instead of the general pickup flag.
     */
    private static boolean isProgressionRare(Item item) {
        return item == Items.ELYTRA
                || item == Items.WITHER_SKELETON_SKULL
                || item == Items.NETHER_STAR
                || item == Items.BLAZE_ROD;
    }

    /**
     * Captured at attack time: attack nearly charged (above 0.9), falling and airborne, and not
     * climbing, in water, restricted, riding or sprinting.
     */
    private static boolean isCriticalAttackCandidate(Player player) {
        return player.getAttackStrengthScale(0.5F) > 0.90F
                && player.fallDistance > 0.0D
                && !player.onGround()
                && !player.onClimbable()
                && !player.isInWater()
                && !player.isMobilityRestricted()
                && !player.isPassenger()
                && !player.isSprinting();
    }

    /**
     * Looking straight up or down leaves almost no horizontal component, so +Z is used instead of
     * normalising near-zero.
     */
    private static Vec3 horizontalForward(Player player) {
        Vec3 look = player.getLookAngle();
        Vec3 horizontal = new Vec3(look.x, 0.0D, look.z);
        if (horizontal.lengthSqr() < 1.0E-6D) return new Vec3(0.0D, 0.0D, 1.0D);
        return horizontal.normalize();
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Puts every field back to its starting value so the next pass rebuilds baselines from
     * scratch. The saved elytra flag in the config is not touched.
     */
    public void reset() {
        wasOnGround = true;
        wasBlocking = false;
        wasInWater = false;
        wasInLava = false;
        airborneFallDistance = 0.0D;
        fishingHookWasPresent = false;
        fishingHookWasEligible = false;
        fishingInventorySnapshot = Map.of();
        pendingFishingBaseline = Map.of();
        pendingFishingUntil = 0L;
        lastFishingHookPosition = Vec3.ZERO;
        pendingFishingLootObserved = false;
        rareCounts = Map.of();
        recentNearbyRareTicks.clear();
        rareCountsInitialized = false;
        pendingSwordAttacks.clear();
        playerHealth.clear();
        knownFireworks.clear();
        celebratedDragons.clear();
        consumableLogic.reset();
    }

    /**
     * Target id, its health when struck, whether the hit looked critical, and the tick after which
     * the entry is dropped.
     */
    private record PendingSwordAttack(int entityId, float healthBefore, boolean criticalCandidate, long expiresAt) {
    }
}
