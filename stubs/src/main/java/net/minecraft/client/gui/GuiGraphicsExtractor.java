// Stands in for the game: collects the GUI drawing of one frame; blits and text (ARGB colours) go to the record.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    private final Minecraft minecraft;
    private final int width;
    private final int height;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public GuiGraphicsExtractor(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int blitWidth, int blitHeight,
            int textureWidth, int textureHeight, int color) {
        Vector2f centre = pose.transformPosition(x + blitWidth / 2.0F, y + blitHeight / 2.0F, new Vector2f());
        Vector2f left = pose.transformPosition(x, y, new Vector2f());
        Vector2f right = pose.transformPosition(x + blitWidth, y, new Vector2f());
        minecraft.blits.add(new Minecraft.Blit(minecraft.checkTexture(texture), centre.x, centre.y, left.distance(right), color));
    }

    /** The colour is ARGB: text with zero alpha is fully transparent and draws nothing. */
    public void centeredText(Font font, Component text, int x, int y, int color) {
        if (color >>> 24 != 0) minecraft.texts.add(text.getString());
    }
}
