// Stands in for the game: a slider holding a value in 0..1.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    /** Moving the slider: the value is clamped, applied when it changed, and the label updated. */
    public void setValue(double newValue) {
        double old = value;
        value = Math.max(0.0D, Math.min(1.0D, newValue));
        if (old != value) {
            applyValue();
        }
        updateMessage();
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();
}
