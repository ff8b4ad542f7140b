/*
 * Tests the mod's settings from end to end. Booting must write a file of defaults, loaded values
 * must be clamped, and broken JSON must be survived. The Mod Menu screen and its category pages
 * must flip, slide, reset and save. The arithmetic of spawn chance, tick interval and mote cap is
 * also checked. Each test boots a TestGame on the JUnit temporary directory and changes settings
 * through widgets or fields. It then uses saved() to read config/tiny_motes.json back and check
 * what reached disk. Widgets are found by their shown label or by their index among the screen's
 * children, so label text and widget order are part of what these tests fix.
 */
package io.github.rensara.tinymotes.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.ModMenu;

import io.github.rensara.tinymotes.TestGame;
import io.github.rensara.tinymotes.mote.MoteType;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigJobsTest {
    @TempDir
    Path dir;

    /**
     * The screen the config screen is opened from; Done and Escape must return to this exact
     * instance, which assertSame checks.
     */
    private final Screen parent = new Screen(Component.literal("Mods")) { };

    private JsonObject saved() throws IOException {
        // Reads and parses the file again on each call, so every assertion sees what was last
        // written to disk.
        return JsonParser.parseString(Files.readString(dir.resolve("config/tiny_motes.json"))).getAsJsonObject();
    }

    private TestGame bootWithFile(String json) throws IOException {
        // The folder is created first because Files.writeString does not create parent
        // directories, and the file has to exist before the game boots so that loading finds it.
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/tiny_motes.json"), json);
        return new TestGame(dir);
    }

    private TestGame openConfig() {
        TestGame game = new TestGame(dir);
        game.mc.setScreen(ModMenu.configScreen(parent));
        return game;
    }

    private static List<AbstractWidget> widgets(TestGame game) {
        return game.mc.screen.children();
    }

    private static Button button(TestGame game, String label) {
        // Throws NoSuchElementException when no child has exactly this label, and the cast fails
        // if the match is not a Button; toggle labels include their state, as in Sounds: ON.
        return (Button) widgets(game).stream().filter(w -> w.getMessage().getString().equals(label)).findFirst().orElseThrow();
    }

    @Test
    void loadWritesDefaultsAndRegistersListeners() throws IOException {
        // Booting with no file present must write one holding the defaults, such as maxMotes 64
        // and enabled true.
        TestGame game = new TestGame(dir);
        assertEquals(64, saved().get("maxMotes").getAsInt());
        assertTrue(saved().get("enabled").getAsBoolean());

        // A firefly bush nearby and bread in the hand being used must, within 20 ticks, give a
        // world glow and a HUD crumb, which shows the tick handlers were set up at load.
        game.level.setBlockAndUpdate(new BlockPos(2, 64, 2), Blocks.FIREFLY_BUSH.defaultBlockState());
        game.player.mainHand = new ItemStack(Items.BREAD);
        game.player.usingHand = InteractionHand.MAIN_HAND;
        game.run(20);
        assertTrue(game.world().contains(MoteType.FIREFLY_GLOW));
        assertTrue(game.hud().contains(MoteType.CRUMB));
        // With a plain screen open, the blits are wiped and one frame drawn, so the crumb found
        // afterwards was drawn on that frame with the screen up.
        game.mc.setScreen(parent);
        game.mc.blits.clear();
        game.mc.frame();
        assertTrue(game.hud().contains(MoteType.CRUMB));
        // Lists any mote texture the client could not find; the list is the failure message.
        assertTrue(game.mc.missingTextures.isEmpty(), game.mc.missingTextures.toString());
    }

    @Test
    void settingsFileKeepsDefaultsClampsAndSurvivesGarbage() throws IOException {
        // Every numeric value is out of range here. Keys left out, such as screenMotes, keep their
        // defaults.
        TestGame game = bootWithFile("{\"intensity\": 9, \"maxMotes\": 1, \"renderDistance\": 200, \"particleScale\": 0,"
                + " \"soundVolume\": -1, \"uiMoteScale\": 7, \"worldMotes\": false}");
        TinyMotesConfig config = game.config;
        assertFalse(config.worldMotes);
        assertTrue(config.screenMotes);
        // Clamped in order: intensity 9 to 2.0, maxMotes 1 to 8, renderDistance 200 to 96,
        // particleScale 0 to 0.25, soundVolume -1 to 0.0 and uiMoteScale 7 to 4.
        assertEquals(List.of(2.0, 8.0, 96.0, 0.25, 0.0, 4.0),
                List.of(config.intensity, (double) config.maxMotes, config.renderDistance, config.particleScale, config.soundVolume,
                        (double) config.uiMoteScale));
        // The clamped values are written back, so the file now holds 8 and 4 instead of 1 and 7.
        assertEquals(8, saved().get("maxMotes").getAsInt());
        assertEquals(4, saved().get("uiMoteScale").getAsInt());

        // A cut-off object fails to parse, so every setting falls back to its default, intensity
        // 0.55 rather than the 1.5 written in the file.
        TinyMotesConfig garbage = bootWithFile("{\"intensity\": 1.5,").config;
        assertTrue(garbage.worldMotes);
        assertEquals(0.55, garbage.intensity);
        // The unreadable file is left byte for byte as it was, not replaced with defaults.
        assertEquals("{\"intensity\": 1.5,", Files.readString(dir.resolve("config/tiny_motes.json")));
    }

    @Test
    void configScreenTogglesResetsAndCloses() throws IOException {
        TestGame game = openConfig();
        game.mc.frame();
        assertTrue(game.mc.texts.containsAll(List.of("Tiny Motes", "Small motes and quiet sounds for what happens around you")));

        // The four main toggles each start ON; pressing one must relabel it OFF and, as the file
        // check below shows, save at once.
        for (String name : List.of("Tiny Motes", "Sounds", "World Motes", "Screen Motes")) {
            Button toggle = button(game, name + ": ON");
            toggle.onPress();
            assertEquals(name + ": OFF", toggle.getMessage().getString());
        }
        TinyMotesConfig config = game.config;
        assertFalse(config.enabled || config.soundsEnabled || config.worldMotes || config.screenMotes);
        // screenMotes was pressed last, so finding it false on disk shows that each press writes
        // the file.
        assertFalse(saved().get("screenMotes").getAsBoolean());

        // Reset restores all four flags and saves them, and the first child's label reads ON again
        // without reopening the screen.
        button(game, "Reset to Defaults").onPress();
        assertTrue(config.enabled && config.soundsEnabled && config.worldMotes && config.screenMotes);
        assertTrue(saved().get("enabled").getAsBoolean());
        assertEquals("Tiny Motes: ON", widgets(game).get(0).getMessage().getString());

        // A field changed without any widget is still saved on Done, because Done writes the whole
        // config before returning to parent.
        config.maxMotes = 100;
        button(game, "Done").onPress();
        assertSame(parent, game.mc.screen);
        assertEquals(100, saved().get("maxMotes").getAsInt());

        // Escape closes the reopened screen the same way Done does, also saving the current value
        // of 120.
        game.mc.setScreen(ModMenu.configScreen(parent));
        config.maxMotes = 120;
        game.mc.screen.keyPressed(Screen.KEY_ESCAPE);
        assertSame(parent, game.mc.screen);
        assertEquals(120, saved().get("maxMotes").getAsInt());
    }

    @Test
    void categoryPagesToggleSlideAndGoBack() throws IOException {
        TestGame game = openConfig();
        Screen configScreen = game.mc.screen;
        // Children 4 to 15 are the twelve category buttons; List.copyOf keeps them after the page
        // opens, since widgets always returns the current screen's children.
        List<AbstractWidget> categories = List.copyOf(widgets(game).subList(4, 16));
        assertEquals(12, categories.size());
        for (AbstractWidget category : categories) {
            ((Button) category).onPress();
            Screen page = game.mc.screen;
            assertInstanceOf(TinyMotesCategoryScreen.class, page);
            assertEquals(category.getMessage().getString(), page.getTitle().getString());
            // Records are wiped before the frame, so the text check sees only this page's drawing.
            game.mc.clearRecords();
            game.mc.frame();
            assertTrue(game.mc.texts.contains(page.getTitle().getString()));
            for (AbstractWidget widget : widgets(game)) {
                // A label or tooltip that still contains tiny_motes. means a translation key was
                // shown untranslated.
                assertFalse(widget.getMessage().getString().contains("tiny_motes."), widget.getMessage().getString());
                if (widget.getTooltip() != null) {
                    assertFalse(widget.getTooltip().message().getString().contains("tiny_motes."));
                }
                String label = widget.getMessage().getString();
                // Only ON/OFF toggles are pressed, and each must flip to the opposite state;
                // sliders and Back are left alone.
                if (label.endsWith(": ON") || label.endsWith(": OFF")) {
                    ((Button) widget).onPress();
                    String flipped = widget.getMessage().getString();
                    assertEquals(label.endsWith(": ON"), flipped.endsWith(": OFF"), flipped);
                }
            }
            button(game, "Back").onPress();
            assertSame(configScreen, game.mc.screen);
        }
        // After every toggle on every page has been flipped once, jumpMotes is true in memory and
        // waterMotes is true on disk.
        assertTrue(game.config.jumpMotes);
        assertTrue(saved().get("waterMotes").getAsBoolean());

        ((Button) categories.get(11)).onPress();
        List<AbstractWidget> sounds = widgets(game);
        // The sounds page has 13 children, and its first 12 sit in exactly two x positions, that
        // is, in two columns.
        assertEquals(13, sounds.size());
        assertEquals(2, sounds.stream().limit(12).map(AbstractWidget::getX).distinct().count());
        AbstractSliderButton volume = (AbstractSliderButton) sounds.get(1);
        // The label shows a whole percent, 37, while the saved value keeps the unrounded 0.374.
        volume.setValue(0.374);
        assertEquals("Sound Volume: 37%", volume.getMessage().getString());
        assertEquals(0.374, saved().get("soundVolume").getAsDouble());

        button(game, "Back").onPress();
        ((Button) categories.get(8)).onPress();
        AbstractSliderButton scale = (AbstractSliderButton) widgets(game).get(0);
        // Slider positions map to whole sizes: 0.1 shows 1 and 0.6 shows 3, and the whole number 3
        // is what gets saved.
        scale.setValue(0.1);
        assertEquals("Screen Mote Size: 1", scale.getMessage().getString());
        scale.setValue(0.6);
        assertEquals("Screen Mote Size: 3", scale.getMessage().getString());
        assertEquals(3, saved().get("uiMoteScale").getAsInt());
    }

    @Test
    void chanceIntervalAndCapRules() {
        TinyMotesConfig config = new TinyMotesConfig();
        // The defaults turn a base chance of 0.5 into 0.275, which is 0.5 times the default
        // intensity of 0.55. At intensity 2.0, a base of 0.8 gives 1.6, which is capped at 1.0.
        assertEquals(0.275, config.spawnChance(0.5), 1e-9);
        config.intensity = 2.0;
        assertEquals(1.0, config.spawnChance(0.8));
        config.lowPerformanceMode = true;
        // Low performance mode makes 0.5 at intensity 2 give 0.35 rather than 1.0. It makes tick
        // interval 5 into 15 and 0 into 3. It halves the cap with a floor of 8, so 64 becomes 32
        // and 10 becomes 8.
        assertEquals(0.35, config.spawnChance(0.5), 1e-9);
        assertEquals(15, config.tickInterval(5));
        assertEquals(3, config.tickInterval(0));
        config.maxMotes = 10;
        assertEquals(8, config.effectiveMaxMotes());
        config.maxMotes = 64;
        assertEquals(32, config.effectiveMaxMotes());
        config.lowPerformanceMode = false;
        // Without low performance mode the interval never drops below 1, even for -4, and the cap
        // is maxMotes unchanged.
        assertEquals(1, config.tickInterval(-4));
        assertEquals(64, config.effectiveMaxMotes());
        // With the mod disabled the spawn chance is 0 whatever the base, yet per-category sound
        // checks such as alert still report true.
        config.enabled = false;
        assertEquals(0.0, config.spawnChance(0.5));
        assertTrue(config.categorySoundsEnabled("alert"));
    }
}
