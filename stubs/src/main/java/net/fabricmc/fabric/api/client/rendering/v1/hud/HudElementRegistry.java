// Stands in for Fabric API: the HUD elements in their drawing order; the game's own draw nothing here.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final List<Map.Entry<Identifier, HudElement>> ELEMENTS = new ArrayList<>();

    private HudElementRegistry() {
    }

    public static synchronized void reset() {
        ELEMENTS.clear();
        // Only these three vanilla ids exist here, so attaching after any other vanilla id throws.
        for (Identifier id : List.of(VanillaHudElements.CROSSHAIR, VanillaHudElements.BOSS_BAR, VanillaHudElements.CHAT)) {
            ELEMENTS.add(Map.entry(id, (graphics, deltaTracker) -> { }));
        }
    }

    public static synchronized void attachElementAfter(Identifier after, Identifier id, HudElement element) {
        for (int i = 0; i < ELEMENTS.size(); i++) {
            if (ELEMENTS.get(i).getKey().equals(after)) {
                ELEMENTS.add(i + 1, Map.entry(id, element));
                return;
            }
        }
        throw new IllegalArgumentException("No HUD element " + after);
    }

    public static synchronized void extractAll(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        for (Map.Entry<Identifier, HudElement> element : List.copyOf(ELEMENTS)) {
            element.getValue().extractRenderState(graphics, deltaTracker);
        }
    }
}
