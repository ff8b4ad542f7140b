/*
 * Groups mote sounds into categories, each carrying the lowercase key that SoundMoteManager passes
 * to the config to check whether that category's sounds are enabled.
 */
package io.github.rensara.tinymotes.sound;

public enum MoteSoundCategory {
    MOVEMENT("movement"),
    ACTION("action"),
    CONSUMABLE("consumable"),
    FARMING("farming"),
    BLOCK("block"),
    ANIMAL("animal"),
    HOSTILE("hostile"),
    ENVIRONMENT("environment"),
    PICKUP("pickup"),
    ALERT("alert");

    private final String configKey;

    MoteSoundCategory(String configKey) {
        this.configKey = configKey;
    }

    public String configKey() {
        return configKey;
    }
}
