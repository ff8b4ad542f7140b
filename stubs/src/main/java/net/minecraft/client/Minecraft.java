// Stands in for the game: the client, its game loop (ticks and frames), open screen, and a record of what the mod drew and played.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelExtractionContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Vector3f;

public class Minecraft {
    private static Minecraft instance;

    public ClientLevel level;
    public Player player;
    public Screen screen;
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Font font = new Font();
    public final DeltaTracker deltaTracker = new DeltaTracker();
    public int guiWidth = 480;
    public int guiHeight = 270;

    public final List<Sound> sounds = new ArrayList<>();
    public final List<Quad> quads = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();
    public final List<String> texts = new ArrayList<>();
    public final Set<String> missingTextures = new LinkedHashSet<>();

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /**
     * Starts a new game as the game starts: no listeners yet, then Fabric Loader starts every
     * client entrypoint that fabric.mod.json files on the class path name.
     */
    public static Minecraft start() {
        Event.clearAll();
        HudElementRegistry.reset();
        FabricLoader.reset();
        instance = new Minecraft();
        for (ClientModInitializer initializer : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            initializer.onInitializeClient();
        }
        return instance;
    }

    public void joinWorld(ClientLevel newLevel, Player newPlayer) {
        level = newLevel;
        player = newPlayer;
        newLevel.addEntity(newPlayer);
    }

    public void setLevel(ClientLevel newLevel) {
        level = newLevel;
        newLevel.addEntity(player);
    }

    public void disconnect() {
        level = null;
        player = null;
        setScreen(null);
    }

    /** Opens a screen at the current GUI size and fires AFTER_INIT; null closes it. */
    public void setScreen(Screen newScreen) {
        screen = newScreen;
        if (newScreen != null) {
            newScreen.init(this, guiWidth, guiHeight);
        }
    }

    /** A window resize re-initialises the open screen. */
    public void resizeDisplay(int width, int height) {
        guiWidth = width;
        guiHeight = height;
        if (screen != null) {
            screen.init(this, width, height);
        }
    }

    public void tick() {
        if (level != null) {
            level.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Level extraction and drawing, the HUD, then the open screen and its after-extract listeners. */
    public void frame() {
        if (level != null && player != null) {
            gameRenderer.getMainCamera().setup(player);
            LevelRenderEvents.END_EXTRACTION.invoker().endExtraction(
                    new LevelExtractionContext(level, gameRenderer.getMainCamera(), deltaTracker));
            LevelRenderEvents.END_MAIN.invoker().endMain(new LevelRenderContext(new PoseStack(), new MultiBufferSource.BufferSource(this)));
            HudElementRegistry.extractAll(new GuiGraphicsExtractor(this, guiWidth, guiHeight), deltaTracker);
        }
        if (screen != null) {
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(this, guiWidth, guiHeight);
            float partialTick = deltaTracker.getGameTimeDeltaPartialTick(false);
            screen.extractRenderState(graphics, 0, 0, partialTick);
            ScreenEvents.afterExtract(screen).invoker().afterExtract(screen, graphics, 0, 0, partialTick);
        }
    }

    /** Runs the loop: each tick followed by one frame. */
    public void run(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
            frame();
        }
    }

    public void clearRecords() {
        sounds.clear();
        quads.clear();
        blits.clear();
        texts.clear();
        missingTextures.clear();
    }

    /** Reads the texture from the class path as the game would, noting it when it is missing. */
    public String checkTexture(Identifier texture) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        if (Minecraft.class.getClassLoader().getResource(path) == null) {
            missingTextures.add(texture.toString());
        }
        return texture.toString();
    }

    public record Sound(String event, Vec3 position, float volume, float pitch) {
    }

    /** A world quad: its texture, its four corners after the pose, ARGB colour and packed light. */
    public record Quad(String texture, List<Vector3f> corners, int color, int light) {
    }

    /** A GUI blit: its texture, centre after the pose, drawn width and ARGB colour. */
    public record Blit(String texture, float x, float y, float size, int color) {
    }
}
