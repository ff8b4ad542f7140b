// Stands in for Mod Menu: opens a mod's config screen through its modmenu entrypoint's factory.
package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;

public final class ModMenu {
    private ModMenu() {
    }

    /** The first config screen a modmenu entrypoint gives, or null. */
    public static Screen configScreen(Screen parent) {
        for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            Screen screen = api.getModConfigScreenFactory().create(parent);
            if (screen != null) {
                return screen;
            }
        }
        return null;
    }
}
