package io.github.rensara.tinymotes.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import io.github.rensara.tinymotes.TinyMotesClient;

/**
 * Gives Mod Menu a factory that builds a new config screen for each request, bound to the client's
 * shared config and returning to the given parent.
 */
public final class TinyMotesModMenuApi implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new TinyMotesConfigScreen(parent, TinyMotesClient.config());
    }
}
