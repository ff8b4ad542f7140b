// Stands in for Fabric API: level rendering events, after extraction and after the main pass.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;

public final class LevelRenderEvents {
    public static final Event<EndExtraction> END_EXTRACTION = Event.global(listeners -> context -> listeners.forEach(listener -> listener.endExtraction(context)));
    public static final Event<EndMain> END_MAIN = Event.global(listeners -> context -> listeners.forEach(listener -> listener.endMain(context)));

    private LevelRenderEvents() {
    }

    public interface EndExtraction {
        void endExtraction(LevelExtractionContext context);
    }

    public interface EndMain {
        void endMain(LevelRenderContext context);
    }
}
