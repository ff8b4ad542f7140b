// Stands in for the game: the client's level with its entities; sounds played in it are recorded.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ClientLevel extends Level {
    private final List<Entity> entities = new ArrayList<>();

    public ClientLevel() {
        super(true);
    }

    public <T extends Entity> T addEntity(T entity) {
        entities.add(entity);
        return entity;
    }

    public void removeEntity(Entity entity) {
        entity.removed = true;
        entities.remove(entity);
    }

    public Iterable<Entity> entitiesForRendering() {
        return List.copyOf(entities);
    }

    public Entity getEntity(int id) {
        for (Entity entity : entities) {
            if (entity.getId() == id) {
                return entity;
            }
        }
        return null;
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
            boolean distanceDelay) {
        Minecraft.getInstance().sounds.add(new Minecraft.Sound(sound.location().toString(), new Vec3(x, y, z), volume, pitch));
    }

    /** One game tick: time goes up by one and every entity ticks. */
    public void tick() {
        gameTime++;
        List.copyOf(entities).forEach(Entity::tick);
    }
}
