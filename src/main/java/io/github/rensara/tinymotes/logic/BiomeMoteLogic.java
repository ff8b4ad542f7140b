/*
 * Holds the config and mote manager like the other mote logic classes, but its per-tick hook has
 * an empty body, so calling it spawns nothing.
 */
package io.github.rensara.tinymotes.logic;

import io.github.rensara.tinymotes.config.TinyMotesConfig;
import io.github.rensara.tinymotes.mote.MoteManager;

import net.minecraft.client.Minecraft;

public final class BiomeMoteLogic {
    private final TinyMotesConfig config;
    private final MoteManager manager;

    public BiomeMoteLogic(TinyMotesConfig config, MoteManager manager) {
        this.config = config;
        this.manager = manager;
    }

    public void tick(Minecraft client, long now) {
        // Biome motes are currently disabled.
    }
}
