/*
 * Holds every client setting as a public field and persists them as pretty-printed JSON in the
 * Fabric config directory. load reads the file with Gson, fills fields absent from the JSON with
 * defaults, clamps the numeric ranges and writes the result back; an unreadable file yields
 * defaults and is left as it is. Other code reads the fields directly and uses the helper methods,
 * which scale spawn chances, tick intervals and the mote limit for intensity and low-performance
 * mode. copyFrom and resetDefaults change an existing instance in place, so objects already
 * holding it see the new values.
 */
package io.github.rensara.tinymotes.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class TinyMotesConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "tiny_motes.json";

    public boolean enabled = true;
    public boolean worldMotes = true;
    public boolean screenMotes = true;
    public boolean soundsEnabled = true;
    public double soundVolume = 1.0;
    /**
     * Whole steps 1 to 4; sanitize clamps it and the scale slider snaps to it.
     */
    public int uiMoteScale = 3;

    public double intensity = 0.55;
    public int maxMotes = 64;
    public double renderDistance = 24.0;

    public boolean movementMotes = true;
    public boolean actionMotes = true;
    public boolean consumableMotes = true;
    public boolean farmingMotes = true;
    public boolean blockMotes = true;
    public boolean animalMotes = true;
    public boolean hostileMotes = true;
    public boolean environmentMotes = true;
    public boolean pickupMotes = true;
    public boolean alertMotes = true;

    public boolean mobMotes = true;
    public boolean playerMotes = true;
    public boolean biomeMotes = false;
    public boolean jumpMotes = false;
    public boolean waterMotes = false;
    public boolean lavaMotes = true;
    public boolean horseMotes = true;
    public boolean specialFoodMotes = true;
    public boolean specialPotionMotes = true;
    public boolean eatingMotes = true;
    public boolean potionMotes = true;
    public boolean beeMotes = true;
    public boolean honeyMotes = true;
    public boolean fireflyMotes = true;
    public boolean endermanLookMote = true;
    public boolean diamondPickupMote = true;
    public boolean uiBurstMotes = true;
    public boolean celebrationMotes = true;
    public boolean combatRareMotes = true;
    public boolean archaeologyMotes = true;
    public boolean cakeMotes = true;
    public boolean animalUtilityMotes = true;
    public boolean rareProgressionMotes = true;
    public boolean elytraPickupCelebrated = false;

    public boolean movementSounds = true;
    public boolean actionSounds = true;
    public boolean consumableSounds = true;
    public boolean farmingSounds = true;
    public boolean blockSounds = true;
    public boolean animalSounds = true;
    public boolean hostileSounds = true;
    public boolean environmentSounds = true;
    public boolean pickupSounds = true;
    public boolean alertSounds = true;

    public double particleScale = 1.0;
    public boolean lowPerformanceMode = false;

    public static TinyMotesConfig load() {
        Path path = configPath();
        TinyMotesConfig config = new TinyMotesConfig();
        // With no file, the defaults fall through to the save below, which creates the file.
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                var raw = JsonParser.parseReader(reader).getAsJsonObject();
                TinyMotesConfig loaded = GSON.fromJson(raw, TinyMotesConfig.class);
                if (loaded != null) {
                    // The loaded object replaces the defaults only after its missing fields have
                    // been filled.
                    applyDefaultsForMissingFields(raw, loaded, config);
                    config = loaded;
                }
            } catch (Exception ignored) {
                // An unreadable file is kept for the user to mend: defaults are used, not saved
                // over it.
                return new TinyMotesConfig();
            }
        }
        // Clamping before saving rewrites out-of-range values in the file, so maxMotes 1000 is
        // stored as 256; the save also adds any fields the file lacked.
        config.sanitize();
        config.save();
        return config;
    }

    /**
     * Creates the config directory if needed and overwrites the whole file; IOExceptions are
     * swallowed, so callers such as toggles and sliders never see a failure.
     */
    public void save() {
        Path path = configPath();
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Example: base 0.5 with intensity 0.55 gives 0.275, and 0.09625 in low-performance mode; base
     * 0.8 at intensity 2 gives 1.6, which is clamped to 1.
     */
    public double spawnChance(double baseChance) {
        if (!enabled) {
            return 0.0;
        }
        double lowPerfFactor = lowPerformanceMode ? 0.35 : 1.0;
        return clamp(baseChance * intensity * lowPerfFactor, 0.0, 1.0);
    }

    public int tickInterval(int normalTicks) {
        // Zero or negative inputs become 1; low-performance mode triples the interval, so 20
        // becomes 60.
        int interval = Math.max(1, normalTicks);
        return lowPerformanceMode ? interval * 3 : interval;
    }

    public int effectiveMaxMotes() {
        // Low-performance mode halves the limit but never below 8: 64 becomes 32 and 10 becomes 8.
        return lowPerformanceMode ? Math.max(8, maxMotes / 2) : maxMotes;
    }

    public double renderDistanceSqr() {
        // 24 gives 576, matching squared distances.
        return renderDistance * renderDistance;
    }

    /**
     * Copies fresh defaults into this instance instead of replacing it, so every holder of the
     * reference sees them, then persists them.
     */
    public void resetDefaults() {
        copyFrom(new TinyMotesConfig());
        save();
    }

    /**
     * Every field is copied by hand, so a new field must also be added here, or copyFrom and
     * resetDefaults will leave it unchanged; sanitize then clamps the copied numbers.
     */
    public void copyFrom(TinyMotesConfig source) {
        enabled = source.enabled;
        worldMotes = source.worldMotes;
        screenMotes = source.screenMotes;
        soundsEnabled = source.soundsEnabled;
        soundVolume = source.soundVolume;
        uiMoteScale = source.uiMoteScale;
        intensity = source.intensity;
        maxMotes = source.maxMotes;
        renderDistance = source.renderDistance;
        movementMotes = source.movementMotes;
        actionMotes = source.actionMotes;
        consumableMotes = source.consumableMotes;
        farmingMotes = source.farmingMotes;
        blockMotes = source.blockMotes;
        animalMotes = source.animalMotes;
        hostileMotes = source.hostileMotes;
        environmentMotes = source.environmentMotes;
        pickupMotes = source.pickupMotes;
        alertMotes = source.alertMotes;
        mobMotes = source.mobMotes;
        playerMotes = source.playerMotes;
        biomeMotes = source.biomeMotes;
        jumpMotes = source.jumpMotes;
        waterMotes = source.waterMotes;
        lavaMotes = source.lavaMotes;
        horseMotes = source.horseMotes;
        specialFoodMotes = source.specialFoodMotes;
        specialPotionMotes = source.specialPotionMotes;
        eatingMotes = source.eatingMotes;
        potionMotes = source.potionMotes;
        beeMotes = source.beeMotes;
        honeyMotes = source.honeyMotes;
        fireflyMotes = source.fireflyMotes;
        endermanLookMote = source.endermanLookMote;
        diamondPickupMote = source.diamondPickupMote;
        uiBurstMotes = source.uiBurstMotes;
        celebrationMotes = source.celebrationMotes;
        combatRareMotes = source.combatRareMotes;
        archaeologyMotes = source.archaeologyMotes;
        cakeMotes = source.cakeMotes;
        animalUtilityMotes = source.animalUtilityMotes;
        rareProgressionMotes = source.rareProgressionMotes;
        elytraPickupCelebrated = source.elytraPickupCelebrated;
        movementSounds = source.movementSounds;
        actionSounds = source.actionSounds;
        consumableSounds = source.consumableSounds;
        farmingSounds = source.farmingSounds;
        blockSounds = source.blockSounds;
        animalSounds = source.animalSounds;
        hostileSounds = source.hostileSounds;
        environmentSounds = source.environmentSounds;
        pickupSounds = source.pickupSounds;
        alertSounds = source.alertSounds;
        particleScale = source.particleScale;
        lowPerformanceMode = source.lowPerformanceMode;
        sanitize();
    }

    /**
     * Matches exact lowercase names; any other string gives false, so sounds for that category
     * stay off.
     */
    public boolean categorySoundsEnabled(String category) {
        return switch (category) {
            case "movement" -> movementSounds;
            case "action" -> actionSounds;
            case "consumable" -> consumableSounds;
            case "farming" -> farmingSounds;
            case "block" -> blockSounds;
            case "animal" -> animalSounds;
            case "hostile" -> hostileSounds;
            case "environment" -> environmentSounds;
            case "pickup" -> pickupSounds;
            case "alert" -> alertSounds;
            default -> false;
        };
    }

    /**
     * Only the numeric fields need clamping; an out-of-range value is pulled to the nearest bound.
     */
    private void sanitize() {
        intensity = clamp(intensity, 0.0, 2.0);
        maxMotes = clamp(maxMotes, 8, 256);
        renderDistance = clamp(renderDistance, 4.0, 96.0);
        particleScale = clamp(particleScale, 0.25, 3.0);
        soundVolume = clamp(soundVolume, 0.0, 1.0);
        uiMoteScale = clamp(uiMoteScale, 1, 4);
    }

    private static Path configPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    // Fields absent from the saved file keep their default values instead of Gson's zero values
    private static void applyDefaultsForMissingFields(JsonObject raw, TinyMotesConfig loaded, TinyMotesConfig defaults) throws IllegalAccessException {
        // getFields lists this class's public fields, which are all the settings; each one whose
        // name is not a key in the JSON takes its value from a fresh instance.
        for (Field field : TinyMotesConfig.class.getFields()) {
            if (!raw.has(field.getName())) {
                field.set(loaded, field.get(defaults));
            }
        }
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
