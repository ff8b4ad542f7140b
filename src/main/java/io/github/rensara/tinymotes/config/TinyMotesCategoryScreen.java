/*
 * Settings screen for one category. It turns a list of entries into toggle buttons and sliders,
 * laid out in one centred column, or in two columns when there are more than eight entries, with a
 * Back button below. Static factory methods build each category's entry list from getter and
 * setter lambdas over a TinyMotesConfig, and init picks the widget for each entry by its type.
 * Each toggle press and each slider change saves the config to disk, and closing saves once more
 * and returns to the parent screen.
 */
package io.github.rensara.tinymotes.config;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class TinyMotesCategoryScreen extends Screen {
    private static final int BUTTON_WIDTH = 220;

    private final Screen parent;
    private final TinyMotesConfig config;
    /**
     * Entries in display order; an entry's index decides its column and row.
     */
    private final List<Entry> entries;

    TinyMotesCategoryScreen(Screen parent, TinyMotesConfig config, String category, List<Entry> entries) {
        super(Component.translatable("tiny_motes.config.category." + category));
        this.parent = parent;
        this.config = config;
        this.entries = entries;
    }

    @Override
    protected void init() {
        // Layout example at width 480: two columns give 154-wide buttons with left = 240 - 154 - 4
        // = 82, so even entries sit at x 82 and odd ones at 244, leaving an 8 px gap; one column
        // centres a 220-wide button at (480 - 220) / 2 = 130.
        boolean twoColumns = entries.size() > 8;
        int buttonWidth = twoColumns ? 154 : BUTTON_WIDTH;
        int left = twoColumns ? width / 2 - buttonWidth - 4 : (width - buttonWidth) / 2;
        int y = 42;

        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            // (i & 1) == 1 picks odd indexes for the right column, so entries fill rows left to
            // right.
            int x = twoColumns && (i & 1) == 1 ? width / 2 + 4 : left;
            // Rows are 24 px apart from y 42; in two columns entries 4 and 5 share row 2 at y 90.
            int buttonY = y + (twoColumns ? i / 2 : i) * 24;
            if (entry instanceof ToggleEntry toggle) {
                Button button = Button.builder(label(toggle), pressed -> {
                            // Flips the value through the setter, saves at once, then rebuilds the
                            // label so its On/Off text follows the new value.
                            toggle.setter().set(!toggle.getter().get());
                            config.save();
                            pressed.setMessage(label(toggle));
                        })
                        .bounds(x, buttonY, buttonWidth, 20)
                        .tooltip(Tooltip.create(Component.translatable("tiny_motes.config.help." + toggle.key())))
                        .build();
                addRenderableWidget(button);
            } else if (entry instanceof VolumeEntry) {
                addRenderableWidget(new SoundVolumeSlider(x, buttonY, buttonWidth, config));
            } else if (entry instanceof UiMoteScaleEntry) {
                addRenderableWidget(new UiMoteScaleSlider(x, buttonY, buttonWidth, config));
            }
        }

        // Rows are rounded up in two columns: 11 entries take 6 rows.
        int rows = twoColumns ? (entries.size() + 1) / 2 : entries.size();
        // Back sits 8 px below the last row, but Math.min keeps it at least 28 px above the bottom
        // edge; the 12 sound entries give 6 rows and y = 42 + 144 + 8 = 194.
        addRenderableWidget(Button.builder(Component.translatable("gui.back"), ignored -> onClose())
                .bounds((width - BUTTON_WIDTH) / 2, Math.min(height - 28, y + rows * 24 + 8), BUTTON_WIDTH, 20)
                .build());
    }

    /**
     * Reads the getter each time it is called, so the label always shows the current value,
     * formatted through tiny_motes.config.toggle with the name and On/Off as arguments.
     */
    private static Component label(ToggleEntry entry) {
        return Component.translatable(
                "tiny_motes.config.toggle",
                Component.translatable("tiny_motes.config." + entry.key()),
                Component.translatable(entry.getter().get() ? "options.on" : "options.off")
        );
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // Drawn after super, centred at y 18 in opaque white.
        graphics.centeredText(font, title, width / 2, 18, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        // Saves again on close even though each widget already saved, then restores the parent
        // screen.
        config.save();
        minecraft.setScreen(parent);
    }

    /**
     * Each category builder returns an immutable List.of; an entry's key serves as both the label
     * suffix and the tooltip suffix.
     */
    static List<Entry> movement(TinyMotesConfig c) {
        return List.of(
                toggle("movement_motes", () -> c.movementMotes, value -> c.movementMotes = value),
                toggle("jump_motes", () -> c.jumpMotes, value -> c.jumpMotes = value)
        );
    }

    static List<Entry> actions(TinyMotesConfig c) {
        return List.of(
                toggle("action_motes", () -> c.actionMotes, value -> c.actionMotes = value),
                toggle("player_motes", () -> c.playerMotes, value -> c.playerMotes = value),
                toggle("combat_rare_motes", () -> c.combatRareMotes, value -> c.combatRareMotes = value),
                toggle("celebration_motes", () -> c.celebrationMotes, value -> c.celebrationMotes = value)
        );
    }

    static List<Entry> consumables(TinyMotesConfig c) {
        return List.of(
                toggle("consumable_motes", () -> c.consumableMotes, value -> c.consumableMotes = value),
                toggle("eating_motes", () -> c.eatingMotes, value -> c.eatingMotes = value),
                toggle("potion_motes", () -> c.potionMotes, value -> c.potionMotes = value),
                toggle("cake_motes", () -> c.cakeMotes, value -> c.cakeMotes = value)
        );
    }

    static List<Entry> farming(TinyMotesConfig c) { return List.of(toggle("farming_motes", () -> c.farmingMotes, value -> c.farmingMotes = value)); }
    static List<Entry> blocks(TinyMotesConfig c) {
        return List.of(
                toggle("block_motes", () -> c.blockMotes, value -> c.blockMotes = value),
                toggle("honey_motes", () -> c.honeyMotes, value -> c.honeyMotes = value),
                toggle("archaeology_motes", () -> c.archaeologyMotes, value -> c.archaeologyMotes = value)
        );
    }
    static List<Entry> animals(TinyMotesConfig c) {
        return List.of(
                toggle("animal_motes", () -> c.animalMotes, value -> c.animalMotes = value),
                toggle("bee_motes", () -> c.beeMotes, value -> c.beeMotes = value),
                toggle("horse_motes", () -> c.horseMotes, value -> c.horseMotes = value),
                toggle("animal_utility_motes", () -> c.animalUtilityMotes, value -> c.animalUtilityMotes = value)
        );
    }

    static List<Entry> hostiles(TinyMotesConfig c) {
        return List.of(
                toggle("hostile_motes", () -> c.hostileMotes, value -> c.hostileMotes = value),
                toggle("enderman_look_mote", () -> c.endermanLookMote, value -> c.endermanLookMote = value)
        );
    }

    static List<Entry> environment(TinyMotesConfig c) {
        return List.of(
                toggle("environment_motes", () -> c.environmentMotes, value -> c.environmentMotes = value),
                toggle("water_motes", () -> c.waterMotes, value -> c.waterMotes = value),
                toggle("firefly_motes", () -> c.fireflyMotes, value -> c.fireflyMotes = value)
        );
    }

    static List<Entry> visuals(TinyMotesConfig c) {
        return List.of(new UiMoteScaleEntry());
    }

    static List<Entry> rare(TinyMotesConfig c) {
        return List.of(
                toggle("pickup_motes", () -> c.pickupMotes, value -> c.pickupMotes = value),
                toggle("diamond_pickup_mote", () -> c.diamondPickupMote, value -> c.diamondPickupMote = value),
                toggle("rare_progression_motes", () -> c.rareProgressionMotes, value -> c.rareProgressionMotes = value)
        );
    }

    static List<Entry> alerts(TinyMotesConfig c) {
        return List.of(
                toggle("alert_motes", () -> c.alertMotes, value -> c.alertMotes = value),
                toggle("lava_motes", () -> c.lavaMotes, value -> c.lavaMotes = value)
        );
    }

    /**
     * Twelve entries, so this category uses two columns; the volume slider is at index 1 and lands
     * at the top of the right column.
     */
    static List<Entry> sounds(TinyMotesConfig c) {
        return List.of(
                toggle("sounds_enabled", () -> c.soundsEnabled, value -> c.soundsEnabled = value),
                new VolumeEntry(),
                toggle("movement_sounds", () -> c.movementSounds, value -> c.movementSounds = value),
                toggle("action_sounds", () -> c.actionSounds, value -> c.actionSounds = value),
                toggle("consumable_sounds", () -> c.consumableSounds, value -> c.consumableSounds = value),
                toggle("farming_sounds", () -> c.farmingSounds, value -> c.farmingSounds = value),
                toggle("block_sounds", () -> c.blockSounds, value -> c.blockSounds = value),
                toggle("animal_sounds", () -> c.animalSounds, value -> c.animalSounds = value),
                toggle("hostile_sounds", () -> c.hostileSounds, value -> c.hostileSounds = value),
                toggle("environment_sounds", () -> c.environmentSounds, value -> c.environmentSounds = value),
                toggle("pickup_sounds", () -> c.pickupSounds, value -> c.pickupSounds = value),
                toggle("alert_sounds", () -> c.alertSounds, value -> c.alertSounds = value)
        );
    }

    private static ToggleEntry toggle(String key, TinyMotesConfigScreen.BooleanGetter getter,
            TinyMotesConfigScreen.BooleanSetter setter) {
        return new ToggleEntry(key, getter, setter);
    }

    /**
     * Sealed to the three kinds init checks with instanceof; the two empty records carry no data
     * because their sliders read and write the config directly.
     */
    sealed interface Entry permits ToggleEntry, VolumeEntry, UiMoteScaleEntry {}

    record ToggleEntry(String key, TinyMotesConfigScreen.BooleanGetter getter,
            TinyMotesConfigScreen.BooleanSetter setter) implements Entry {}

    record VolumeEntry() implements Entry {}

    record UiMoteScaleEntry() implements Entry {}

    private static final class SoundVolumeSlider extends AbstractSliderButton {
        private final TinyMotesConfig config;

        private SoundVolumeSlider(int x, int y, int width, TinyMotesConfig config) {
            // The slider's 0 to 1 position maps straight onto soundVolume, which sanitize keeps in
            // the same range.
            super(x, y, width, 20, Component.empty(), config.soundVolume);
            this.config = config;
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            // Shown as a whole percentage: 0.537 becomes 54.
            setMessage(Component.translatable("tiny_motes.config.sound_volume_value", Math.round(value * 100.0)));
        }

        @Override
        protected void applyValue() {
            // Writes and saves on every slider change.
            config.soundVolume = value;
            config.save();
        }
    }

    private static final class UiMoteScaleSlider extends AbstractSliderButton {
        private final TinyMotesConfig config;

        private UiMoteScaleSlider(int x, int y, int width, TinyMotesConfig config) {
            // Maps scale 1 to 4 onto slider 0 to 1: scale 3 starts the slider at 2/3.
            super(x, y, width, 20, Component.empty(), (config.uiMoteScale - 1) / 3.0);
            this.config = config;
            setTooltip(Tooltip.create(Component.translatable("tiny_motes.config.help.ui_mote_scale")));
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            setMessage(Component.translatable("tiny_motes.config.ui_mote_scale_value", scaleValue()));
        }

        @Override
        protected void applyValue() {
            // Example: dragging to 0.6 gives round(1.8) = 2, so the scale is 3, and the line below
            // moves the slider to 0.667.
            config.uiMoteScale = scaleValue();
            // Snap the slider to the chosen whole step
            value = (config.uiMoteScale - 1) / 3.0;
            config.save();
        }

        private int scaleValue() {
            // Splits 0 to 1 into four steps: below 1/6 gives 1, 1/6 up to 0.5 gives 2, 0.5 up to
            // 5/6 gives 3 (Math.round takes 1.5 up to 2), and above that gives 4.
            return 1 + (int) Math.round(value * 3.0);
        }
    }
}
