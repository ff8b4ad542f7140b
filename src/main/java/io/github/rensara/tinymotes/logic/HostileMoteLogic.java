/*
 * Each tick, scans the rendered entities for mobs that signal danger: aggressive skeletons and
 * zombies, and creepers that are swelling or ignited. It maps each one to a mote type and asks the
 * mote manager to spawn that mote above it. A map keyed by entity id remembers the last cue, so a
 * new or changed cue always tries to spawn and an unchanged one only tries on a random roll. A
 * creeper cue also plays a sound the first time its mote spawns.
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
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Creeper;

public final class HostileMoteLogic {
    private final TinyMotesConfig config;
    private final MoteManager manager;
    private final SoundMoteManager soundManager;
    /**
     * Holds the last cue type per entity id. Entries go when an entity loses its cue or is not
     * cued during a tick.
     */
    private final Map<Integer, MoteType> visibleCues = new HashMap<>();

    public HostileMoteLogic(TinyMotesConfig config, MoteManager manager, SoundMoteManager soundManager) {
        this.config = config;
        this.manager = manager;
        this.soundManager = soundManager;
    }

    /**
     * Reads client.level directly, so it must only be called while a level is loaded.
     */
    public void tick(Minecraft client, long now) {
        Set<Integer> seenCues = new HashSet<>();
        for (Entity entity : client.level.entitiesForRendering()) {
            if (!VisibilityGuards.canConsiderEntity(client, config, entity) || !(entity instanceof Mob mob)) {
                continue;
            }

            Optional<MoteType> mote = hostileMoteFor(entity);
            if (mote.isEmpty()) {
                visibleCues.remove(entity.getId());
                continue;
            }

            MoteType type = mote.get();
            seenCues.add(entity.getId());
            MoteType previous = visibleCues.put(entity.getId(), type);
            // previous is null for a newly cued entity, so a first sighting counts as new, and so
            // does a change of type.
            boolean justBecameObvious = previous != type;
            boolean ambientRepeat = client.level.getRandom().nextDouble() <= config.spawnChance(0.018);
            if (!justBecameObvious && !ambientRepeat) {
                continue;
            }

            boolean spawned = manager.trySpawnAboveEntity(
                entity,
                "hostile:" + type.name(),
                justBecameObvious ? 18 : 70,
                type,
                now,
                spawnOptions(entity, type)
            );

            // Requiring justBecameObvious keeps random repeat spawns from replaying the creeper
            // sound.
            if (spawned && entity instanceof Creeper && justBecameObvious) {
                soundManager.play(client, "hostile:creeper", MoteSounds.CREEPER, entity.position(), now);
            }
        }
        // Also drops ids that left the render list or failed the guard, so a returning mob counts
        // as new again.
        visibleCues.keySet().retainAll(seenCues);
    }

    /**
     * Clearing makes every current cue count as new on the next tick.
     */
    public void reset() {
        this.visibleCues.clear();
    }

    private Optional<MoteType> hostileMoteFor(Entity entity) {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        return switch (id.getPath()) {
            case "skeleton" -> entity instanceof Mob mob && mob.isAggressive() ? Optional.of(MoteType.FOCUS_LINE) : Optional.empty();
            case "zombie" -> entity instanceof Mob mob && mob.isAggressive() ? Optional.of(MoteType.EXCLAMATION) : Optional.empty();
            // Swelling is sampled at partial tick 0, and ignition alone is also enough.
            case "creeper" -> entity instanceof Creeper creeper && (creeper.getSwelling(0.0F) > 0.0F || creeper.isIgnited())
                ? Optional.of(MoteType.TENSION_LINES)
                : Optional.empty();
            default -> Optional.empty();
        };
    }

    private static MoteSpawnOptions spawnOptions(Entity entity, MoteType type) {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        // Matches on the registry path only, so creepers get 1.68 scale and everything else 1.0.
        float scale = switch (id.getPath()) {
            case "creeper" -> 1.68F;
            default -> 1.0F;
        };
        return new MoteSpawnOptions(
            type.defaultLifetimeTicks(),
            scale,
            type.worldEmissive(),
            0.0F
        );
    }
}
