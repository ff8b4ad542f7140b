/*
 * Checks drawing, lifetimes, sounds and limits through the frames a TestGame records. World motes
 * become quads whose light and facing are checked, then culled by render distance and by config
 * toggles. Screen motes become blits that are drawn once even while a screen is open, and their
 * size follows the UI scale. Other tests check that motes are cleared on expiry, disconnect, level
 * change and disable. SoundMoteManager, MoteManager, ScreenMoteManager, ScreenMotePlacement and
 * Mote are also called directly to check cooldowns, caps and expiry ticks.
 */
package io.github.rensara.tinymotes.mote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.rensara.tinymotes.TestGame;
import io.github.rensara.tinymotes.config.TinyMotesConfig;
import io.github.rensara.tinymotes.screen.ScreenMoteAnchor;
import io.github.rensara.tinymotes.screen.ScreenMoteManager;
import io.github.rensara.tinymotes.screen.ScreenMotePlacement;
import io.github.rensara.tinymotes.screen.ScreenMoteSafeZone;
import io.github.rensara.tinymotes.screen.ScreenMoteStyle;
import io.github.rensara.tinymotes.sound.MoteSounds;
import io.github.rensara.tinymotes.sound.SoundMoteManager;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DrawingJobsTest {
    @TempDir
    Path dir;

    /**
     * Draws one fresh frame and takes the quad at the index of the type in world(), which assumes
     * world() lists types in the order their quads were drawn.
     */
    private Minecraft.Quad quad(TestGame game, MoteType type) {
        game.mc.quads.clear();
        game.mc.frame();
        return game.mc.quads.get(game.world().indexOf(type));
    }

    /**
     * The cross product of the edges from corner 0 to corners 1 and 3 gives the quad's facing
     * direction as a unit vector.
     */
    private static Vector3f normal(Minecraft.Quad quad) {
        List<Vector3f> c = quad.corners();
        return new Vector3f(c.get(1)).sub(c.get(0)).cross(new Vector3f(c.get(3)).sub(c.get(0))).normalize();
    }

    /**
     * One tick in lava raises a single LAVA_HOT_UI mote to test with.
     */
    private TestGame lavaMote() {
        TestGame game = new TestGame(dir);
        game.player.inLava = true;
        return game.run(1);
    }

    @Test
    void worldMotesAreCameraFacingQuadsWithTheirLight() {
        TestGame game = new TestGame(dir);
        // Sky light 9, a firefly bush at (4, 64, 4) and a cow 3 blocks out; after 20 ticks the
        // last two world motes are DOTS, then FIREFLY_GLOW.
        game.level.skyLight = 9;
        game.level.setBlockAndUpdate(new BlockPos(4, 64, 4), Blocks.FIREFLY_BUSH.defaultBlockState());
        game.add(new Cow(), 0, 64, 3);
        game.run(20);
        assertEquals(List.of(MoteType.DOTS, MoteType.FIREFLY_GLOW), game.world().subList(game.world().size() - 2, game.world().size()));

        // Light is packed as block light shifted left by 4 plus sky light shifted left by 20. So
        // 0xF000F0 is full brightness for both, and 9 << 20 is sky light 9 with no block light.
        assertEquals(0xF000F0, quad(game, MoteType.FIREFLY_GLOW).light());
        assertEquals(9 << 20, quad(game, MoteType.DOTS).light());
        // Facing along z, the DOTS quad faces along z; after turning yRot to 90 it faces along x,
        // so quads turn with the camera.
        assertEquals(1.0F, Math.abs(normal(quad(game, MoteType.DOTS)).z), 1e-4F);
        game.player.yRot = 90.0F;
        assertEquals(1.0F, Math.abs(normal(quad(game, MoteType.DOTS)).x), 1e-4F);

        // At a render distance of 4 only DOTS is still drawn.
        game.config.renderDistance = 4.0;
        game.mc.quads.clear();
        game.mc.frame();
        assertEquals(List.of(MoteType.DOTS), game.world());

        game.config.worldMotes = false;
        game.mc.quads.clear();
        game.mc.frame();
        assertTrue(game.world().isEmpty());
        game.config.worldMotes = true;
        // Turning off the whole mod hides world motes even while worldMotes is true.
        game.config.enabled = false;
        game.mc.frame();
        assertTrue(game.world().isEmpty());
    }

    @Test
    void screenMotesOnHudAndOnceOnEachScreenSizedByScale() {
        TestGame game = lavaMote();
        assertEquals(List.of(MoteType.LAVA_HOT_UI), game.hud());

        Screen inventory = new Screen(Component.literal("Inventory")) { };
        // Opening a screen and resizing still draws LAVA_HOT_UI exactly once, not once for the HUD
        // and again for the screen.
        game.mc.setScreen(inventory);
        game.mc.resizeDisplay(400, 240);
        game.mc.blits.clear();
        game.mc.frame();
        assertEquals(List.of(MoteType.LAVA_HOT_UI), game.hud());
        // Setting the same screen a second time still leaves a single copy.
        game.mc.setScreen(inventory);
        game.mc.blits.clear();
        game.mc.frame();
        assertEquals(List.of(MoteType.LAVA_HOT_UI), game.hud());

        game.config.uiMoteScale = 1;
        game.mc.blits.clear();
        game.mc.frame();
        float small = game.mc.blits.get(0).size();
        game.config.uiMoteScale = 4;
        game.mc.blits.clear();
        game.mc.frame();
        // Going from scale 1 to scale 4 makes the blit 1.5 / 0.9, about 1.67 times, larger, so
        // size does not grow in proportion to the scale.
        assertEquals(1.5F / 0.9F, game.mc.blits.get(0).size() / small, 1e-4F);

        game.config.screenMotes = false;
        game.mc.blits.clear();
        game.mc.frame();
        assertTrue(game.hud().isEmpty());
    }

    @Test
    void motesExpireAndGoWithTheWorldTheLevelAndTheMod() {
        TestGame game = lavaMote();
        game.mc.blits.clear();
        // After the spawn tick and 29 more the mote is still drawn; one tick later it is gone.
        game.run(29);
        assertFalse(game.hud().isEmpty());
        game.mc.blits.clear();
        game.run(1);
        assertTrue(game.hud().isEmpty());

        // Leaving and re-entering lava raises a new alert; disconnecting then drops it.
        game.player.inLava = false;
        game.run(1);
        game.player.inLava = true;
        game.run(1);
        game.mc.disconnect();
        game.run(1);
        // After rejoining, the first frame is empty; the next tick raises a new alert because the
        // player is still in lava.
        game.mc.joinWorld(game.level, game.player);
        game.mc.blits.clear();
        game.mc.frame();
        assertTrue(game.hud().isEmpty());
        game.run(1);
        assertEquals(List.of(MoteType.LAVA_HOT_UI), game.hud());

        game.player.inLava = false;
        // Switching to a new level clears motes that are already shown.
        game.mc.setLevel(new ClientLevel());
        game.mc.blits.clear();
        game.run(1);
        assertTrue(game.hud().isEmpty());

        game.player.inLava = true;
        game.run(1);
        // A single disabled tick clears the motes, and turning the mod back on does not bring them
        // back.
        game.config.enabled = false;
        game.run(1);
        game.config.enabled = true;
        game.mc.blits.clear();
        game.mc.frame();
        assertTrue(game.hud().isEmpty());
    }

    @Test
    void soundsPlayAtTheMoteWithScaledVolumeWithinTheirLimits() {
        TestGame game = new TestGame(dir);
        game.config.soundVolume = 0.5;
        game.player.setPos(3, 70, -2);
        game.player.inLava = true;
        game.run(1);
        Minecraft.Sound sound = game.mc.sounds.get(0);
        assertTrue(game.played(MoteSounds.LAVA_ALERT));
        // The sound is placed at the player's position (3, 70, -2), where the lava mote is.
        assertEquals(new Vec3(3, 70, -2), sound.position());
        assertEquals(0.09F, sound.volume(), 1e-6F);

        // The last argument is the current tick. Key a plays at 200 and is on cooldown at 205. Key
        // b's FIRE is refused at 201 but plays at 202. Then c and d play at 203 and e at 204, five
        // plays in all. A sixth at 205 is refused, while at 220, 20 ticks after the first, it
        // plays.
        SoundMoteManager sounds = new SoundMoteManager(game.config);
        Vec3 at = Vec3.ZERO;
        assertTrue(sounds.play(game.mc, "a", MoteSounds.BLOCK_ACCENT, at, 200));
        assertFalse(sounds.play(game.mc, "a", MoteSounds.LAND, at, 205), "per-key cooldown");
        assertFalse(sounds.play(game.mc, "b", MoteSounds.FIRE, at, 201), "category blocked");
        assertTrue(sounds.play(game.mc, "b", MoteSounds.FIRE, at, 202));
        assertTrue(sounds.play(game.mc, "c", MoteSounds.LAND, at, 203));
        assertTrue(sounds.play(game.mc, "d", MoteSounds.SHIELD, at, 203));
        assertTrue(sounds.play(game.mc, "e", MoteSounds.RARE, at, 204));
        assertFalse(sounds.play(game.mc, "f", MoteSounds.WATER, at, 205), "five a second");
        assertTrue(sounds.play(game.mc, "f", MoteSounds.WATER, at, 220));

        // Turning off block sounds refuses HONEY; zero volume, or sounds turned off, refuses
        // anything.
        game.config.blockSounds = false;
        assertFalse(sounds.play(game.mc, "g", MoteSounds.HONEY, at, 300));
        game.config.soundVolume = 0.0;
        assertFalse(sounds.play(game.mc, "h", MoteSounds.LAND, at, 320));
        game.config.soundVolume = 1.0;
        game.config.soundsEnabled = false;
        assertFalse(sounds.play(game.mc, "i", MoteSounds.LAND, at, 340));
    }

    @Test
    void managersCapCooldownAndBudget() {
        TinyMotesConfig config = new TinyMotesConfig();
        config.maxMotes = 8;
        MoteManager motes = new MoteManager(config);
        for (int i = 0; i < 8; i++) {
            assertTrue(motes.trySpawn("k" + i, 0, MoteType.PUFF, Vec3.ZERO, 0));
        }
        // With the cap of 8 reached, a ninth spawn is refused whatever its key.
        assertFalse(motes.trySpawn("full", 50, MoteType.PUFF, Vec3.ZERO, 0));
        motes.clear();
        // After clear, the key that was refused spawns at tick 1, since a refused spawn starts no
        // cooldown; with a cooldown of 50 it is refused at tick 50 and allowed at 51.
        assertTrue(motes.trySpawn("full", 50, MoteType.PUFF, Vec3.ZERO, 1), "a capped spawn leaves no cooldown");
        assertFalse(motes.trySpawn("full", 50, MoteType.PUFF, Vec3.ZERO, 50));
        assertTrue(motes.trySpawn("full", 50, MoteType.PUFF, Vec3.ZERO, 51));
        assertTrue(motes.trySpawn("zero", 0, MoteType.PUFF, Vec3.ZERO, 60));
        // A cooldown of 0 still refuses the same key twice in one tick.
        assertFalse(motes.trySpawn("zero", 0, MoteType.PUFF, Vec3.ZERO, 60));

        config.maxMotes = 40;
        ScreenMoteManager screen = new ScreenMoteManager(config);
        ScreenMoteStyle style = ScreenMoteStyle.simple(MoteType.PUFF, ScreenMoteAnchor.CENTER, 1.0F);
        for (int i = 0; i < 20; i++) {
            assertTrue(screen.trySpawn("s" + i, 1, style, 0));
        }
        // With maxMotes at 40, the screen manager stops at 20.
        assertFalse(screen.trySpawn("s20", 1, style, 0));
    }

    @Test
    void placementZonesAndExpiry() {
        // For every seed from -500 to 499, a centre-anchored placement in the centre ring never
        // falls between 0.48 and 0.52 across the screen.
        for (int seed = -500; seed < 500; seed++) {
            ScreenMotePlacement centre = ScreenMotePlacement.randomized(ScreenMoteAnchor.CENTER, seed);
            if (centre.zone() == ScreenMoteSafeZone.CENTER_RING) {
                assertFalse(centre.normalizedX() > 0.48F && centre.normalizedX() < 0.52F, "seed " + seed);
            }
        }

        // With 100 and 20, the mote counts as expired at tick 120 but not at 119.
        Mote mote = new Mote(MoteType.PUFF, Vec3.ZERO, Vec3.ZERO, 100, 20, 1.0F, 0.0F, false, 0.0F);
        assertFalse(mote.isExpired(119));
        assertTrue(mote.isExpired(120));
    }
}
