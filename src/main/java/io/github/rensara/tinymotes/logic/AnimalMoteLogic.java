/*
 * Spawns motes above nearby animals on each client tick. Every rendered entity that passes
 * VisibilityGuards is either handled as a bee, whose nectar and hive state is kept per entity id
 * between ticks, or mapped by entity-type path to a mote type and spawned by chance. After the
 * entity pass, finishBeeEntries treats each remembered bee not seen this tick as gone. It fires a
 * hive mote if the bee vanished beside a hive, then forgets it. reset empties that memory.
 */
package io.github.rensara.tinymotes.logic;

import io.github.rensara.tinymotes.config.TinyMotesConfig;
import io.github.rensara.tinymotes.mote.MoteManager;
import io.github.rensara.tinymotes.mote.MoteSpawnOptions;
import io.github.rensara.tinymotes.mote.MoteType;
import io.github.rensara.tinymotes.sound.MoteSounds;
import io.github.rensara.tinymotes.sound.SoundMoteManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.bee.Bee;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.phys.Vec3;

public final class AnimalMoteLogic {
    private final TinyMotesConfig config;
    private final MoteManager manager;
    private final SoundMoteManager soundManager;
    /**
     * Keyed by entity id; once finishBeeEntries has run, it holds only bees seen on this tick.
     */
    private final Map<Integer, BeeState> bees = new HashMap<>();

    public AnimalMoteLogic(TinyMotesConfig config, MoteManager manager, SoundMoteManager soundManager) {
        this.config = config;
        this.manager = manager;
        this.soundManager = soundManager;
    }

    public void tick(Minecraft client, long now) {
        Set<Integer> seenBees = new HashSet<>();
        for (Entity entity : client.level.entitiesForRendering()) {
            if (!VisibilityGuards.canConsiderEntity(client, config, entity)) {
                continue;
            }
            if (entity instanceof Bee bee) {
                tickBee(client, bee, now, seenBees);
                continue;
            }

            Optional<MoteType> mote = animalMoteFor(entity);
            // Each entity gets one roll per tick against the configured chance derived from 0.025;
            // a roll above it skips the entity.
            if (mote.isEmpty() || client.level.getRandom().nextDouble() > config.spawnChance(0.025)) {
                continue;
            }

            MoteType type = mote.get();
            // The key depends only on the mote type, so every entity with the same mote type
            // passes the same key string.
            manager.trySpawnAboveEntity(entity, "animal:" + type.name(), 120, type, now, MoteSpawnOptions.defaults(type));
        }
        finishBeeEntries(client, now, seenBees);
    }

    private Optional<MoteType> animalMoteFor(Entity entity) {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        // Only the path is matched, so the namespace of the entity type is ignored.
        return switch (id.getPath()) {
            case "cow" -> Optional.of(MoteType.DOTS);
            case "pig" -> Optional.of(MoteType.PUFF);
            case "chicken" -> Optional.of(MoteType.FEATHER);
            case "cat" -> relaxedCatMote(entity);
            case "wolf" -> wolfMote(entity);
            default -> Optional.empty();
        };
    }

    /**
     * Only tame cats that sit or lie qualify; a lying cat gets a note even if it is also in the
     * sitting pose.
     */
    private static Optional<MoteType> relaxedCatMote(Entity entity) {
        if (entity instanceof Cat cat && cat.isTame() && (cat.isInSittingPose() || cat.isLying())) {
            return Optional.of(cat.isLying() ? MoteType.NOTE : MoteType.HEART);
        }
        return Optional.empty();
    }

    /**
     * A tame wolf shows an exclamation while aggressive and a heart otherwise; an untamed wolf
     * shows nothing.
     */
    private static Optional<MoteType> wolfMote(Entity entity) {
        if (entity instanceof Wolf wolf && wolf.isTame()) {
            return Optional.of(wolf.isAggressive() ? MoteType.EXCLAMATION : MoteType.HEART);
        }
        return Optional.empty();
    }

    private void tickBee(Minecraft client, Bee bee, long now, Set<Integer> seenBees) {
        // With bee motes off the bee is not added to seenBees, so any stored entry for it is
        // finished and removed in finishBeeEntries.
        if (!config.beeMotes) {
            return;
        }
        seenBees.add(bee.getId());
        BeeState previous = bees.get(bee.getId());
        boolean hasNectar = bee.hasNectar();
        BlockPos hivePos = bee.hasHive() ? bee.getHivePos() : null;
        // Compares squared distance to the hive centre, so nearHive means within about 2.24
        // blocks.
        boolean nearHive = hivePos != null && bee.distanceToSqr(Vec3.atCenterOf(hivePos)) <= 5.0D;

        // Fires only on the tick nectar goes from absent to present; a bee seen for the first time
        // has no previous state and never triggers.
        if (previous != null && !previous.hasNectar() && hasNectar) {
            boolean spawned = manager.trySpawnAboveEntity(
                    bee,
                    "animal:bee_pollen_transition",
                    50,
                    MoteType.POLLEN,
                    now,
                    new MoteSpawnOptions(40, 1.28F, true, 0.0F)
            );
            if (spawned) {
                soundManager.play(client, "animal:bee_pollen", MoteSounds.BEE_POLLEN, bee.position(), now);
            }
        }

        // The entry is overwritten every tick so the next tick compares against current values.
        bees.put(bee.getId(), new BeeState(hasNectar, hivePos, nearHive, bee.position(), now));
    }

    private void finishBeeEntries(Minecraft client, long now, Set<Integer> seenBees) {
        // Iterates over a copy because entries are removed from bees inside the loop.
        for (Map.Entry<Integer, BeeState> entry : new HashMap<>(bees).entrySet()) {
            if (seenBees.contains(entry.getKey())) {
                continue;
            }
            BeeState state = entry.getValue();
            // A vanished bee counts as entering its hive only if it was last seen near the hive
            // within tickInterval(10) plus 2 ticks; if that interval were 10, a bee last seen at
            // tick 100 qualifies until tick 112.
            boolean recentlyNearHive = state.nearHive()
                    && state.hivePos() != null
                    && now - state.lastSeenTick() <= config.tickInterval(10) + 2L;
            // The hive must still be a beehive block and within render distance of the player.
            if (recentlyNearHive
                    && client.level.getBlockState(state.hivePos()).getBlock() instanceof BeehiveBlock
                    && client.player.distanceToSqr(Vec3.atCenterOf(state.hivePos())) <= config.renderDistanceSqr()) {
                Vec3 middleEntrance = Vec3.atCenterOf(state.hivePos()).add(0.0D, 0.05D, 0.0D);
                // The key carries the packed hive position, so each hive has its own key.
                boolean spawned = manager.trySpawn(
                        "animal:bee_hive_entry:" + state.hivePos().asLong(),
                        36,
                        MoteType.HONEYCOMB_HEX,
                        middleEntrance,
                        now,
                        new MoteSpawnOptions(28, 0.92F, true, 0.0F)
                );
                if (spawned) {
                    soundManager.play(client, "animal:bee_hive_entry", MoteSounds.BEE_HIVE, middleEntrance, now);
                }
            }
            // Removed whether or not a mote spawned, so one disappearance yields at most one hive
            // mote.
            bees.remove(entry.getKey());
        }
    }

    public void reset() {
        bees.clear();
    }

    private record BeeState(boolean hasNectar, BlockPos hivePos, boolean nearHive, Vec3 lastPosition, long lastSeenTick) {
    }
}
