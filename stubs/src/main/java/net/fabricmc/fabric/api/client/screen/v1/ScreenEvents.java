// Stands in for Fabric API: AFTER_INIT for every screen (re-)initialisation, and each screen's own after-extract event, made new at each init.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = Event.global(listeners -> (client, screen, scaledWidth, scaledHeight) ->
            listeners.forEach(listener -> listener.afterInit(client, screen, scaledWidth, scaledHeight)));
    private static final Map<Screen, Event<AfterExtract>> AFTER_EXTRACT = new WeakHashMap<>();

    private ScreenEvents() {
    }

    public static synchronized Event<AfterExtract> afterExtract(Screen screen) {
        return AFTER_EXTRACT.computeIfAbsent(screen, ignored -> new Event<>(listeners -> (s, graphics, mouseX, mouseY, tickDelta) ->
                listeners.forEach(listener -> listener.afterExtract(s, graphics, mouseX, mouseY, tickDelta))));
    }

    /** Called at the start of each Screen.init: the screen's old after-extract event and its listeners are dropped. */
    public static synchronized void renewScreenEvents(Screen screen) {
        AFTER_EXTRACT.remove(screen);
    }

    public interface AfterInit {
        void afterInit(Minecraft client, Screen screen, int scaledWidth, int scaledHeight);
    }

    public interface AfterExtract {
        void afterExtract(Screen screen, GuiGraphicsExtractor graphics, int mouseX, int mouseY, float tickDelta);
    }
}
