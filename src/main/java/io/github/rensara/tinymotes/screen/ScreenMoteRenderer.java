/*
 * Draws the manager's motes on the HUD when no screen is open, or over the active screen. Each
 * frame it takes a snapshot and skips expired motes. For each remaining mote it derives fade,
 * scale, sway and drift from its age, then maps the placement to pixels inside margins. Finally it
 * blits the mote's 32-pixel texture through a pushed pose.
 */
package io.github.rensara.tinymotes.screen;

import io.github.rensara.tinymotes.config.TinyMotesConfig;
import io.github.rensara.tinymotes.mote.MoteType;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

import org.joml.Matrix3x2fStack;

public final class ScreenMoteRenderer {
	/**
	 * Serves as both the drawn quad size and the full texture size, so the whole texture maps onto
	 * the quad.
	 */
	private static final int TEXTURE_SIZE = 32;
	private static final float BASE_DRAW_SCALE = 0.82F;
	private static final Map<MoteType, Identifier> TEXTURES = createTextures();

	private final TinyMotesConfig config;
	private final ScreenMoteManager manager;

	public ScreenMoteRenderer(TinyMotesConfig config, ScreenMoteManager manager) {
		this.config = config;
		this.manager = manager;
	}

	public void extractHud(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.screen != null || minecraft.level == null) {
			return;
		}

		// Adding the partial tick gives fractional time, so fades and drift move smoothly between
		// game ticks.
		double gameTime = minecraft.level.getGameTime() + deltaTracker.getGameTimeDeltaPartialTick(false);
		this.extract(guiGraphics, gameTime);
	}

	public void extractScreen(Screen screen, GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
		Minecraft minecraft = Minecraft.getInstance();
		// Only the screen currently shown is drawn over; calls for any other screen do nothing.
		if (minecraft.level == null || minecraft.screen != screen) {
			return;
		}

		double gameTime = minecraft.level.getGameTime() + partialTick;
		this.extract(guiGraphics, gameTime);
	}

	private void extract(GuiGraphicsExtractor guiGraphics, double gameTime) {
		if (!this.config.enabled || !this.config.screenMotes) {
			return;
		}

		List<ScreenMote> motes = this.manager.snapshot();
		for (ScreenMote mote : motes) {
			if (!mote.isExpired((long) gameTime)) {
				this.drawMote(guiGraphics, mote, gameTime);
			}
		}
	}

	private void drawMote(GuiGraphicsExtractor guiGraphics, ScreenMote mote, double gameTime) {
		float progress = mote.normalizedAge(gameTime);
		float alpha = alphaFor(progress) * (mote.type() == MoteType.SWORD_SLASH ? 0.78F : 1.0F);
		float scale = BASE_DRAW_SCALE
			* uiScaleFactor(this.config.uiMoteScale)
			* mote.type().uiDisplayScaleMultiplier()
			* mote.scale()
			* scaleFor(mote.type(), progress);
		boolean crosshairLocked = mote.placement().zone() == ScreenMoteSafeZone.CROSSHAIR;
		// The sway runs one full sine cycle per lifetime, offset by the mote's phase. Crosshair
		// motes get no sway, so they stay exactly centered.
		float wave = crosshairLocked ? 0.0F : (float) Math.sin(progress * Math.PI * 2.0 + mote.phase());
		AnchorPoint point = placementPoint(mote.placement(), guiGraphics.guiWidth(), guiGraphics.guiHeight());
		float x = point.x() + mote.driftX() * progress + wave * 1.6F;
		float y = point.y() + mote.driftY() * progress;
		float rotation = mote.rotationRadians() + wave * 0.055F;
		int alphaByte = Math.max(0, Math.min(255, Math.round(alpha * 255.0F)));
		int color = alphaByte << 24 | mote.rgb();

		Matrix3x2fStack pose = guiGraphics.pose();
		// Translating before rotating and scaling makes the mote spin and grow around its own
		// center, and popMatrix restores the pose for later GUI drawing.
		pose.pushMatrix();
		pose.translate(x, y);
		pose.rotate(rotation);
		pose.scale(scale, scale);
		// Drawing from -16,-16 centers the quad on the translated point.
		guiGraphics.blit(
			RenderPipelines.GUI_TEXTURED,
			TEXTURES.get(mote.type()),
			-TEXTURE_SIZE / 2,
			-TEXTURE_SIZE / 2,
			0.0F,
			0.0F,
			TEXTURE_SIZE,
			TEXTURE_SIZE,
			TEXTURE_SIZE,
			TEXTURE_SIZE,
			color
		);
		pose.popMatrix();
	}

	private static float alphaFor(float progress) {
		// The mote fades in over the first 12% of its life and out over the last 34%, so progress
		// 0.06 and progress 0.83 both give alpha 0.5.
		float fadeIn = smoothStep(clamp(progress / 0.12F));
		float fadeOut = smoothStep(clamp((1.0F - progress) / 0.34F));
		return fadeIn * fadeOut;
	}

	private static float scaleFor(MoteType type, float progress) {
		// easeOutBack overshoots, so at progress 0.12 the entry factor is about 1.04 before it
		// settles at 1.0.
		float entry = 0.58F + 0.42F * easeOutBack(clamp(progress / 0.24F));
		return switch (type.animation()) {
			// Ring motes keep growing from 0.56 to 1.26, puffs shrink by up to 8%, and streak and
			// snap motes reach full size within 14% of their life.
			case RING -> 0.56F + 0.70F * easeOutCubic(progress);
			case PUFF -> entry * (1.0F - progress * 0.08F);
			case STREAK, SNAP -> 0.62F + 0.38F * easeOutCubic(clamp(progress / 0.14F));
			default -> entry;
		};
	}

	private static float uiScaleFactor(int setting) {
		// The setting is clamped to 1..4, giving factors 0.9, 1.1, 1.3 and 1.5.
		return 0.7F + Math.max(1, Math.min(4, setting)) * 0.2F;
	}

	private static AnchorPoint placementPoint(ScreenMotePlacement placement, int width, int height) {
		if (placement.zone() == ScreenMoteSafeZone.CROSSHAIR) {
			return new AnchorPoint(width * 0.5F, height * 0.5F);
		}

		// Margins cap at 28, 22 and 46. On a 427 by 240 GUI the usable area is 371 by 172, so x
		// 0.5 lands at 213.5.
		float margin = Math.min(28.0F, width * 0.10F);
		float topMargin = Math.min(22.0F, height * 0.10F);
		float bottomMargin = Math.min(46.0F, height * 0.20F);
		float usableWidth = Math.max(1.0F, width - margin * 2.0F);
		float usableHeight = Math.max(1.0F, height - topMargin - bottomMargin);
		return new AnchorPoint(margin + placement.normalizedX() * usableWidth, topMargin + placement.normalizedY() * usableHeight);
	}

	private record AnchorPoint(float x, float y) {
	}

	private static Map<MoteType, Identifier> createTextures() {
		Map<MoteType, Identifier> textures = new EnumMap<>(MoteType.class);
		for (MoteType type : MoteType.values()) {
			textures.put(type, Identifier.fromNamespaceAndPath("tiny_motes", "textures/motes/" + type.textureName + ".png"));
		}
		return textures;
	}

	private static float clamp(float value) {
		return Math.max(0.0F, Math.min(1.0F, value));
	}

	private static float smoothStep(float value) {
		// Does not clamp; every caller passes a value already clamped to 0..1.
		return value * value * (3.0F - 2.0F * value);
	}

	private static float easeOutCubic(float value) {
		float inverse = 1.0F - clamp(value);
		return 1.0F - inverse * inverse * inverse;
	}

	private static float easeOutBack(float value) {
		float x = clamp(value) - 1.0F;
		return 1.0F + 2.70158F * x * x * x + 1.70158F * x * x;
	}
}
