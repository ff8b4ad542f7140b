/*
 * Wraps one booted client session for tests. The constructor points the loader at a given game
 * directory, starts the client, reads the mod config, places the player, fixes the level random
 * and then joins the world. Tests drive it by firing the Fabric interaction callbacks on the main
 * hand and advancing with run. They then read back what the client recorded as drawn or played.
 * hud and world turn the recorded texture paths back into MoteType constants through motes, so
 * tests compare kinds of mote rather than paths.
 */
package io.github.rensara.tinymotes;

import io.github.rensara.tinymotes.config.TinyMotesConfig;
import io.github.rensara.tinymotes.mote.MoteType;
import io.github.rensara.tinymotes.sound.MoteSoundProfile;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The mod booted from fabric.mod.json on the stand-in game, with its game dir in a temporary
 * folder, the player at (0, 64, 0) facing +Z, and the level's random giving 0 so chance rolls pass.
 */
public final class TestGame {
    public final Minecraft mc;
    public final ClientLevel level = new ClientLevel();
    public final Player player = new Player();
    public final TinyMotesConfig config;

    public TestGame(Path gameDir) {
        // Set before Minecraft.start so the client boots with this folder as its game directory;
        // ConfigJobsTest reads the saved settings back from config/tiny_motes.json under it.
        System.setProperty(FabricLoader.GAME_DIR_PROPERTY, gameDir.toString());
        mc = Minecraft.start();
        // Fetched after start, so it holds whatever the boot loaded or wrote; tests change fields
        // on this object to switch features on and off.
        config = TinyMotesClient.config();
        player.setPos(0, 64, 0);
        // MobJobsTest overwrites this with 0.99 to see which cues still appear when rolls fail.
        level.random.fixedValue = 0.0D;
        // Joined last, so the player's position and the fixed random are in place before the world
        // first ticks.
        mc.joinWorld(level, player);
    }

    /** Each tick followed by a frame. */
    public TestGame run(int ticks) {
        // Returns this so a test can boot and advance in one expression, as in new
        // TestGame(dir).run(1).
        mc.run(ticks);
        return this;
    }

    /** Motes drawn on the HUD or an open screen, in drawing order. */
    public List<MoteType> hud() {
        return motes(mc.blits.stream().map(Minecraft.Blit::texture));
    }

    /** Motes drawn as world quads, in drawing order. */
    public List<MoteType> world() {
        return motes(mc.quads.stream().map(Minecraft.Quad::texture));
    }

    public boolean played(MoteSoundProfile profile) {
        // Matches on the event's location string, so it only tells whether that event was played
        // at some point since the records were last cleared, not how often or when.
        return mc.sounds.stream().anyMatch(sound -> sound.event().equals(profile.event().location().toString()));
    }

    public <T extends Entity> T add(T entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        // Hands back what addEntity returns, so the caller keeps the typed entity for later
        // changes to its flags.
        return level.addEntity(entity);
    }

    public void useBlock(BlockPos pos, ItemStack held) {
        // The stack goes into the main hand before firing, because the callback gets no item
        // argument and handlers must read it from the player.
        player.mainHand = held;
        UseBlockCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.SOUTH, pos));
    }

    public void attackBlock(BlockPos pos) {
        // No held item is set here, so whatever the main hand already holds stays there during the
        // attack.
        AttackBlockCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND, pos, Direction.UP);
    }

    public void useEntity(Entity entity, ItemStack held) {
        player.mainHand = held;
        UseEntityCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND, entity, new EntityHitResult(entity));
    }

    public void attackEntity(Entity entity) {
        AttackEntityCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND, entity, new EntityHitResult(entity));
    }

    /**
     * Each path must equal tiny_motes:textures/motes/<textureName>.png for some MoteType, and the
     * first match wins. A texture with no match makes orElseThrow throw NoSuchElementException, so
     * any non-mote draw in the records fails the calling test.
     */
    private static List<MoteType> motes(Stream<String> textures) {
        return textures.map(texture -> Arrays.stream(MoteType.values())
                        .filter(type -> texture.equals("tiny_motes:textures/motes/" + type.textureName + ".png"))
                        .findFirst().orElseThrow())
                .toList();
    }
}
