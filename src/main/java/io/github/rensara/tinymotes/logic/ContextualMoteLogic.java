/*
 * Spawns motes for moments that need state across ticks: a sheep starting to eat grass, an egg
 * item appearing beside a chicken, a thrown egg vanishing, and a horse running, jumping or
 * landing. One pass over rendered entities sends each kind to its handler, which records the ids
 * it sees in a set local to this tick. After the pass, vanished thrown eggs are finished and the
 * stored sets and maps are cut back to this tick's ids. Each event therefore fires on its edge,
 * not on every tick. reset clears all stored state.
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
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEgg;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

public final class ContextualMoteLogic {
    private final TinyMotesConfig config;
    private final MoteManager manager;
    private final SoundMoteManager soundManager;
    /**
     * Ids of sheep that were eating on the previous tick.
     */
    private final Set<Integer> eatingSheep = new HashSet<>();
    /**
     * Egg item ids already considered, so each dropped egg is checked once.
     */
    private final Set<Integer> knownEggItems = new HashSet<>();
    /**
     * Last position and tick of each thrown egg, kept so an impact puff can be placed after the
     * entity is gone.
     */
    private final Map<Integer, EggTrace> thrownEggs = new HashMap<>();
    /**
     * Previous on-ground flag per horse id, used to detect jumps and landings.
     */
    private final Map<Integer, HorseState> horses = new HashMap<>();

    public ContextualMoteLogic(TinyMotesConfig config, MoteManager manager, SoundMoteManager soundManager) {
        this.config = config;
        this.manager = manager;
        this.soundManager = soundManager;
    }

    public void tick(Minecraft client, long now) {
        Set<Integer> sheepEatingNow = new HashSet<>();
        Set<Integer> eggItemsNow = new HashSet<>();
        Set<Integer> thrownEggsNow = new HashSet<>();
        Set<Integer> horsesNow = new HashSet<>();

        for (Entity rawEntity : client.level.entitiesForRendering()) {
            if (rawEntity instanceof Sheep sheep) {
                tickSheep(client, sheep, now, sheepEatingNow);
                continue;
            }

            if (rawEntity instanceof ItemEntity itemEntity && itemEntity.getItem().is(Items.EGG)) {
                tickEggItem(client, itemEntity, now, eggItemsNow);
                continue;
            }

            if (rawEntity instanceof ThrownEgg thrownEgg) {
                thrownEggsNow.add(thrownEgg.getId());
                // Thrown eggs are tracked with no config or visibility check; the position is
                // refreshed each tick so the last one stored is the impact point.
                thrownEggs.put(thrownEgg.getId(), new EggTrace(thrownEgg.position(), now));
                continue;
            }

            if (rawEntity instanceof AbstractHorse horse) {
                tickHorse(client, horse, now, horsesNow);
            }
        }

        finishThrownEggs(client, now, thrownEggsNow);

        // Replacing the set with this tick's eaters means a sheep that stops and then starts again
        // triggers anew.
        eatingSheep.clear();
        eatingSheep.addAll(sheepEatingNow);
        // Drops ids of egg items that are no longer rendered, so the set only holds current items.
        knownEggItems.retainAll(eggItemsNow);
        // retainAll on the key set removes the matching map entries, including horses that failed
        // the guards this tick.
        horses.keySet().retainAll(horsesNow);
    }

    public void reset() {
        eatingSheep.clear();
        knownEggItems.clear();
        thrownEggs.clear();
        horses.clear();
    }

    private void tickSheep(Minecraft client, Sheep sheep, long now, Set<Integer> sheepEatingNow) {
        if (!config.animalMotes || !VisibilityGuards.canConsiderEntity(client, config, sheep)) {
            return;
        }

        float eatScale = sheep.getHeadEatPositionScale(0.0F);
        // A head-eat scale at or below 0.04 counts as not eating.
        if (eatScale <= 0.04F) {
            return;
        }

        sheepEatingNow.add(sheep.getId());
        // A sheep that was already eating on the previous tick is skipped, so the mote fires only
        // on the first eating tick.
        if (eatingSheep.contains(sheep.getId())) {
            return;
        }

        boolean spawned = manager.trySpawnAboveEntity(sheep, "sheep:grass", 45, MoteType.FLUFF, now);
        if (spawned) {
            soundManager.play(client, "animal:sheep_grass", MoteSounds.ANIMAL_SOFT, sheep.position(), now);
        }
    }

    private void tickEggItem(Minecraft client, ItemEntity egg, long now, Set<Integer> eggItemsNow) {
        eggItemsNow.add(egg.getId());
        // add returns false for a known id, so each item is checked once. The id is marked even
        // when the item is too old, so an egg already older than tickInterval(2) plus 5 ticks when
        // first seen never gets a mote.
        if (!knownEggItems.add(egg.getId()) || egg.getAge() > config.tickInterval(2) + 5) {
            return;
        }

        Chicken nearest = null;
        // Squared radius of 2.5 blocks; each closer adult chicken shrinks the bound, leaving the
        // nearest one.
        double nearestDistance = 2.5D * 2.5D;
        for (Entity entity : client.level.entitiesForRendering()) {
            if (entity instanceof Chicken chicken && !chicken.isBaby() && chicken.distanceToSqr(egg) < nearestDistance) {
                nearest = chicken;
                nearestDistance = chicken.distanceToSqr(egg);
            }
        }

        // Config and visibility are checked only for the nearest chicken; if it fails, no farther
        // chicken is tried.
        if (nearest != null && config.animalMotes && VisibilityGuards.canConsiderEntity(client, config, nearest)) {
            manager.trySpawnAboveEntity(nearest, "chicken:egg_laid", 80, MoteType.FEATHER, now);
        }
    }

    private void finishThrownEggs(Minecraft client, long now, Set<Integer> currentIds) {
        for (Map.Entry<Integer, EggTrace> entry : new HashMap<>(thrownEggs).entrySet()) {
            if (currentIds.contains(entry.getKey())) {
                continue;
            }
            EggTrace trace = entry.getValue();
            // An egg counts as having hit something only if it vanished within tickInterval(2)
            // plus 1 ticks of its last sighting and the spot is within render distance of the
            // player.
            if (now - trace.lastSeenTick() <= config.tickInterval(2) + 1L
                    && client.player != null
                    && trace.position().distanceToSqr(client.player.position()) <= config.renderDistanceSqr()) {
                // The key includes the egg's entity id, so each egg has its own key.
                manager.trySpawn(
                        "egg:impact:" + entry.getKey(),
                        4,
                        MoteType.PUFF,
                        trace.position(),
                        now,
                        MoteSpawnOptions.physical(18, 0.82F)
                );
            }
            // Removed either way, so each egg yields at most one puff.
            thrownEggs.remove(entry.getKey());
        }
    }

    private void tickHorse(Minecraft client, AbstractHorse horse, long now, Set<Integer> horsesNow) {
        if (!config.horseMotes || !VisibilityGuards.canConsiderEntity(client, config, horse)) {
            return;
        }

        // Only horses that pass the guards are recorded, so the stored state of a horse that fails
        // them is dropped at the end of the tick.
        horsesNow.add(horse.getId());
        HorseState previous = horses.get(horse.getId());
        Vec3 delta = horse.getDeltaMovement();
        // Squared horizontal speed; above 0.018 means faster than about 0.134 blocks per tick,
        // which also keeps normalize away from a zero vector.
        double horizontalSpeed = delta.x * delta.x + delta.z * delta.z;
        Vec3 feetPos = new Vec3(horse.getX(), horse.getY() + 0.05D, horse.getZ());

        // Run marks appear only on ticks divisible by the configured interval, and then only by
        // chance.
        if (horse.onGround() && horizontalSpeed > 0.018D && now % config.tickInterval(8) == 0 && client.level.getRandom().nextDouble() <= config.spawnChance(0.42)) {
            // The scratch is placed 0.42 blocks behind the feet, opposite the direction of travel.
            Vec3 forward = new Vec3(delta.x, 0.0D, delta.z).normalize();
            manager.trySpawn(
                    "horse:" + horse.getId() + ":run",
                    10,
                    MoteType.MOTION_SCRATCH,
                    feetPos.subtract(forward.scale(0.42D)),
                    now,
                    MoteSpawnOptions.physical(18, 0.72F)
            );
        }

        // Both branches need a previous state, so a horse's first tracked tick is never a jump or
        // a landing. A jump also needs upward speed above 0.08. The else-if allows at most one of
        // the two per tick.
        if (previous != null && previous.onGround() && !horse.onGround() && delta.y > 0.08D) {
            manager.trySpawn(
                    "horse:" + horse.getId() + ":jump",
                    14,
                    MoteType.PUFF,
                    feetPos,
                    now,
                    MoteSpawnOptions.physical(18, 0.76F)
            );
        } else if (previous != null && !previous.onGround() && horse.onGround()) {
            manager.trySpawn(
                    "horse:" + horse.getId() + ":land",
                    14,
                    MoteType.IMPACT_RING,
                    feetPos,
                    now,
                    MoteSpawnOptions.physical(22, 0.84F)
            );
        }

        // Stores this tick's ground flag for the next comparison.
        horses.put(horse.getId(), new HorseState(horse.onGround()));
    }

    private record EggTrace(Vec3 position, long lastSeenTick) {
    }

    private record HorseState(boolean onGround) {
    }
}
