/*
 * Builds the client side at startup. It loads one config object and shares it with the world,
 * screen and sound mote managers, with a spawner that feeds those managers, and with two
 * renderers, then hooks them into tick, level-render, HUD and screen events. On each client tick
 * the spawner runs before the world and screen managers advance. When there is no level or player,
 * when the level object changes, or while the config is switched off, every manager is cleared and
 * the spawner and sound manager are reset, so motes never carry over between worlds. The static
 * accessor hands other code that same config instance.
 */
package io.github.rensara.tinymotes;

import io.github.rensara.tinymotes.config.TinyMotesConfig;
import io.github.rensara.tinymotes.mote.MoteManager;
import io.github.rensara.tinymotes.mote.MoteSpawner;
import io.github.rensara.tinymotes.mote.MoteSpriteRenderer;
import io.github.rensara.tinymotes.screen.ScreenMoteManager;
import io.github.rensara.tinymotes.screen.ScreenMoteRenderer;
import io.github.rensara.tinymotes.sound.SoundMoteManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.Identifier;

public final class TinyMotesClient implements ClientModInitializer {
    public static final String MOD_ID = "tiny_motes";
    /**
     * Static copy of the instance loaded in onInitializeClient, so config() returns the object the
     * managers hold; init overwrites any instance config() loaded earlier.
     */
    private static TinyMotesConfig activeConfig;

    private TinyMotesConfig config;
    private MoteManager moteManager;
    private ScreenMoteManager screenMoteManager;
    private SoundMoteManager soundMoteManager;
    private MoteSpawner moteSpawner;
    /**
     * Level seen on the previous tick, compared by identity to notice a world change.
     */
    private ClientLevel activeLevel;

    @Override
    public void onInitializeClient() {
        config = TinyMotesConfig.load();
        activeConfig = config;
        moteManager = new MoteManager(config);
        screenMoteManager = new ScreenMoteManager(config);
        soundMoteManager = new SoundMoteManager(config);
        moteSpawner = new MoteSpawner(config, moteManager, screenMoteManager, soundMoteManager);

        MoteSpriteRenderer moteRenderer = new MoteSpriteRenderer(config, moteManager);
        ScreenMoteRenderer screenMoteRenderer = new ScreenMoteRenderer(config, screenMoteManager);

        ClientTickEvents.END_CLIENT_TICK.register(this::onClientTick);
        // The world renderer gets two hooks: it extracts after the extraction phase and draws at
        // the end of the main pass, and both read moteManager.
        LevelRenderEvents.END_EXTRACTION.register(moteRenderer::extract);
        LevelRenderEvents.END_MAIN.register(moteRenderer::render);
        HudElementRegistry.attachElementAfter(
                VanillaHudElements.BOSS_BAR,
                Identifier.fromNamespaceAndPath(MOD_ID, "screen_motes"),
                screenMoteRenderer::extractHud
        );
        // Each init (opening, resize, shown again) gives the screen a new after-extract event, so
        // the listener is registered on every AFTER_INIT.
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) ->
                ScreenEvents.afterExtract(screen).register(screenMoteRenderer::extractScreen));
    }

    private void onClientTick(Minecraft client) {
        if (client.level == null || client.player == null) {
            activeLevel = null;
            moteManager.clear();
            screenMoteManager.clear();
            moteSpawner.reset();
            soundMoteManager.reset();
            return;
        }

        // A different ClientLevel object means a new world, so motes and spawner state from the
        // old one are dropped before anything spawns.
        if (activeLevel != client.level) {
            activeLevel = client.level;
            moteManager.clear();
            screenMoteManager.clear();
            moteSpawner.reset();
            soundMoteManager.reset();
        }

        // While disabled, everything is cleared on each tick, so switching off removes visible
        // motes at once; activeLevel is still tracked above.
        if (!config.enabled) {
            moteManager.clear();
            screenMoteManager.clear();
            moteSpawner.reset();
            soundMoteManager.reset();
            return;
        }

        // The spawner runs first and feeds the managers; screen motes are timed by the level's
        // game time.
        moteSpawner.tick(client);
        moteManager.tick(client);
        screenMoteManager.tick(client.level.getGameTime());
    }

    /**
     * Falls back to loading, which also saves, a fresh config if called before onInitializeClient
     * has run.
     */
    public static TinyMotesConfig config() {
        if (activeConfig == null) {
            activeConfig = TinyMotesConfig.load();
        }
        return activeConfig;
    }
}
