/*
 * Builds the main options screen: four on/off toggles for the top-level switches, a two-column
 * grid of category buttons that each open a TinyMotesCategoryScreen over the same config, and
 * reset and done buttons. Toggles write straight into config fields through getter and setter
 * lambdas and save at once. Closing saves again and returns to the parent screen. Widgets and
 * their labels are built in init, so a change to config values made outside a toggle click needs a
 * widget rebuild before the labels show it.
 */
package io.github.rensara.tinymotes.config;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class TinyMotesConfigScreen extends Screen {
    private static final int BUTTON_WIDTH = 154;
    private static final int BUTTON_HEIGHT = 20;

    /**
     * Screen that onClose switches back to.
     */
    private final Screen parent;
    private final TinyMotesConfig config;

    public TinyMotesConfigScreen(Screen parent, TinyMotesConfig config) {
        super(Component.translatable("tiny_motes.config.title"));
        this.parent = parent;
        this.config = config;
    }

    @Override
    protected void init() {
        // Two columns of BUTTON_WIDTH sit either side of the centre with an 8 px gap; at width
        // 400, left is 42 and right is 204, so the left column ends at 196.
        int left = this.width / 2 - BUTTON_WIDTH - 4;
        int right = this.width / 2 + 4;
        int firstRow = 40;

        addToggle(left, firstRow, "enabled", () -> config.enabled, value -> config.enabled = value);
        addToggle(right, firstRow, "sounds_enabled", () -> config.soundsEnabled, value -> config.soundsEnabled = value);
        // The second toggle row is 21 px below the first, which leaves 3 px between the 18 px tall
        // buttons.
        addToggle(left, firstRow + 21, "world_motes", () -> config.worldMotes, value -> config.worldMotes = value);
        addToggle(right, firstRow + 21, "screen_motes", () -> config.screenMotes, value -> config.screenMotes = value);

        // The list is rebuilt on every init, so each category button hands its screen entry lists
        // made from this screen's config object.
        List<Category> categories = List.of(
                new Category("movement", TinyMotesCategoryScreen.movement(config)),
                new Category("actions", TinyMotesCategoryScreen.actions(config)),
                new Category("consumables", TinyMotesCategoryScreen.consumables(config)),
                new Category("farming", TinyMotesCategoryScreen.farming(config)),
                new Category("blocks", TinyMotesCategoryScreen.blocks(config)),
                new Category("animals", TinyMotesCategoryScreen.animals(config)),
                new Category("hostiles", TinyMotesCategoryScreen.hostiles(config)),
                new Category("environment", TinyMotesCategoryScreen.environment(config)),
                new Category("visuals", TinyMotesCategoryScreen.visuals(config)),
                new Category("rare", TinyMotesCategoryScreen.rare(config)),
                new Category("alerts", TinyMotesCategoryScreen.alerts(config)),
                new Category("sounds", TinyMotesCategoryScreen.sounds(config))
        );

        // Even indexes go to the left column and odd ones to the right, two per row; the twelve
        // categories fill six rows at y 87, 108, and so on up to 192.
        int categoryRow = firstRow + 47;
        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            int x = (i & 1) == 0 ? left : right;
            int y = categoryRow + (i / 2) * 21;
            addRenderableWidget(Button.builder(Component.translatable("tiny_motes.config.category." + category.id()),
                            button -> minecraft.setScreen(new TinyMotesCategoryScreen(this, config, category.id(), category.entries())))
                    .bounds(x, y, BUTTON_WIDTH, 18)
                    .build());
        }

        // The bottom row goes 218 px down, or 24 px above the bottom edge when the window is
        // shorter than 242 px.
        int bottomY = Math.min(this.height - 24, firstRow + 178);
        addRenderableWidget(Button.builder(Component.translatable("tiny_motes.config.reset"), button -> {
                    // Toggle labels are fixed when the buttons are built, so without
                    // rebuildWidgets they would keep showing the values from before the reset.
                    config.resetDefaults();
                    this.rebuildWidgets();
                })
                .bounds(left, bottomY, BUTTON_WIDTH, 18)
                .build());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose())
                .bounds(right, bottomY, BUTTON_WIDTH, 18)
                .build());
    }

    /**
     * Each click flips the field through the setter, saves, then builds the label from a fresh
     * getter read so the text matches what was stored. The tooltip uses the same key under a help
     * prefix.
     */
    private void addToggle(int x, int y, String key, BooleanGetter getter, BooleanSetter setter) {
        addRenderableWidget(Button.builder(toggleLabel(key, getter.get()), button -> {
                    setter.set(!getter.get());
                    config.save();
                    button.setMessage(toggleLabel(key, getter.get()));
                })
                .bounds(x, y, BUTTON_WIDTH, 18)
                .tooltip(Tooltip.create(Component.translatable("tiny_motes.config.help." + key)))
                .build());
    }

    /**
     * Fills the shared toggle pattern with two arguments: the setting's translated name and the
     * standard on or off text.
     */
    private static Component toggleLabel(String key, boolean enabled) {
        return Component.translatable(
                "tiny_motes.config.toggle",
                Component.translatable("tiny_motes.config." + key),
                enabled ? Component.translatable("options.on") : Component.translatable("options.off")
        );
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float frameDeltaTime) {
        // Drawn after super so the title and the grey subtitle land over what the base screen
        // renders; the subtitle sits 13 px below the title.
        super.extractRenderState(graphics, mouseX, mouseY, frameDeltaTime);
        graphics.centeredText(this.font, this.title, this.width / 2, 18, 0xFFFFFFFF);
        graphics.centeredText(this.font, Component.translatable("tiny_motes.config.subtitle"), this.width / 2, 31, 0xFFA0A0A0);
    }

    @Override
    public void onClose() {
        // Saves before switching screens, so the config is written even if no toggle was clicked.
        config.save();
        minecraft.setScreen(parent);
    }

    /**
     * The id serves both as the suffix of the button's translation key and as the id passed to the
     * category screen.
     */
    private record Category(String id, List<TinyMotesCategoryScreen.Entry> entries) {
    }

    /**
     * The getter and setter lambdas let addToggle read and write any boolean config field through
     * one code path.
     */
    @FunctionalInterface
    interface BooleanGetter {
        boolean get();
    }

    @FunctionalInterface
    interface BooleanSetter {
        void set(boolean value);
    }
}
