/*
 * Renders live world motes as camera-facing textured quads in two phases. extract reads the
 * manager's snapshot and drops expired and out-of-range motes. It turns each remaining mote into a
 * RenderedMote with an interpolated position, animated alpha, scale and roll, and a light value,
 * then publishes them as one RenderFrame. render draws whatever frame was last published, so a
 * mote appears only after an extract has run. Curves are chosen by each type's Animation, and each
 * MoteType has its own translucent render type.
 */
package io.github.rensara.tinymotes.mote;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.rensara.tinymotes.config.TinyMotesConfig;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelExtractionContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public final class MoteSpriteRenderer {
    /**
     * Packed light used in place of sampled level light when a mote reports fullBright.
     */
    private static final int FULL_BRIGHT = 15728880;
    /**
     * Side length of the unit quad before the mote's own scale and the animation factor; e.g. mote
     * scale 0.9 at factor 1.0 gives 0.29 * 0.9 = 0.261 blocks.
     */
    private static final float BASE_SIZE = 0.29F;

    /**
     * Filled from every MoteType value, so the lookup in render finds an entry for any type.
     */
    private static final Map<MoteType, RenderType> RENDER_TYPES = createRenderTypes();

    private final TinyMotesConfig config;
    private final MoteManager manager;
    /**
     * extract replaces this whole, and render reads it once into a local, so one render pass never
     * mixes motes from two frames. volatile makes a published frame visible to render even across
     * threads.
     */
    private volatile RenderFrame frame = RenderFrame.EMPTY;

    public MoteSpriteRenderer(TinyMotesConfig config, MoteManager manager) {
        this.config = config;
        this.manager = manager;
    }

    public void extract(LevelExtractionContext context) {
        // Publishing EMPTY here keeps render from drawing a stale frame after motes are switched
        // off.
        if (!config.enabled || !config.worldMotes) {
            this.frame = RenderFrame.EMPTY;
            return;
        }

        // Game time plus partial tick gives a fractional time, e.g. tick 1000 at partial 0.25 is
        // 1000.25, so motion and animation advance smoothly between ticks. The expiry check uses
        // the truncated whole tick.
        final double now = context.level().getGameTime() + context.deltaTracker().getGameTimeDeltaPartialTick(false);
        Vec3 cameraPos = context.camera().position();
        // Distance is tested after conversion, on the interpolated render position, and compared
        // squared against the squared render distance so no square root is needed.
        List<RenderedMote> renderedMotes = this.manager.snapshot().stream()
                .filter(mote -> !mote.isExpired((long) now))
                .map(mote -> toRenderedMote(context, mote, now))
                .filter(mote -> mote.position().distanceToSqr(cameraPos) <= config.renderDistanceSqr())
                .toList();

        // The camera rotation is copied into a new quaternion, so the stored frame keeps the
        // orientation seen at extraction.
        this.frame = renderedMotes.isEmpty()
                ? RenderFrame.EMPTY
                : new RenderFrame(cameraPos, new Quaternionf(context.camera().rotation()), renderedMotes);
    }

    public void render(LevelRenderContext context) {
        RenderFrame current = this.frame;
        if (current.motes().isEmpty()) {
            return;
        }

        var poses = context.poseStack();
        for (RenderedMote mote : current.motes()) {
            poses.pushPose();
            // Translating by the offset from the extracted camera position places the mote
            // relative to the camera. The camera rotation then turns the quad to face it, and the
            // mote's roll is applied about the quad's own z axis.
            Vec3 relative = mote.position().subtract(current.cameraPos());
            poses.translate(relative.x, relative.y, relative.z);
            poses.mulPose(current.cameraRotation());
            poses.mulPose(new Quaternionf().rotationZ(mote.rotationRadians()));
            // Negating both x and y is a half turn about z that keeps the face winding unchanged.
            // For types whose upright correction is pi, the two half turns cancel.
            poses.scale(-mote.scale(), -mote.scale(), mote.scale());

            VertexConsumer vertices = context.bufferSource().getBuffer(RENDER_TYPES.get(mote.type()));
            emitQuad(vertices, poses.last(), mote.alpha(), mote.packedLight());
            poses.popPose();
        }

        // Flushes the buffered quads once after all motes rather than once per mote.
        context.bufferSource().endBatch();
    }

    private static RenderedMote toRenderedMote(LevelExtractionContext context, Mote mote, double now) {
        // Rotation sums the animation sway, the type's upright correction and the mote's own
        // offset. Light comes from the block containing the render position unless the mote is
        // full bright.
        float age = (float) mote.normalizedAge(now);
        float alpha = alphaFor(mote.type(), age);
        float scale = BASE_SIZE * mote.scale() * scaleFor(mote.type(), age);
        float rotation = rotationFor(mote, age) + mote.type().worldUprightCorrectionRadians() + mote.rotationOffsetRadians();
        Vec3 position = mote.renderPosition(now);
        int packedLight = mote.fullBright()
                ? FULL_BRIGHT
                : LevelRenderer.getLightCoords(context.level(), BlockPos.containing(position));
        return new RenderedMote(mote.type(), position, scale, alpha, rotation, packedLight);
    }

    /**
     * Alpha is a smooth fade-in at the start of normalized age times a smooth fade-out at its end.
     * For FLOAT (0.12 in, 0.34 out), age 0.06 gives smoothStep(0.5) = 0.5 and fade-out 1, so alpha
     * 0.5. Age 0.83 gives fade-out 0.5, and alpha is 1 from age 0.12 to 0.66.
     */
    private static float alphaFor(MoteType type, float age) {
        float fadeInDuration = switch (type.animation()) {
            case SNAP, STREAK, QUIVER, RING -> 0.055F;
            default -> 0.12F;
        };
        float fadeOutDuration = switch (type.animation()) {
            case SNAP, STREAK -> 0.28F;
            case RING, PUFF -> 0.46F;
            default -> 0.34F;
        };
        float fadeIn = smoothStep(clamp(age / fadeInDuration));
        float fadeOut = smoothStep(clamp((1.0F - age) / fadeOutDuration));
        return fadeIn * fadeOut;
    }

    private static float scaleFor(MoteType type, float age) {
        // entry applies easeOutBack over the first 22% of age. It rises from 0 to a peak of about
        // 1.10, then settles at 1, so most types briefly overshoot; e.g. SNAP goes from 0.5 to
        // about 1.05 and ends at 1.0.
        float entry = easeOutBack(clamp(age / 0.22F));
        return switch (type.animation()) {
            case SNAP -> 0.5F + 0.5F * entry;
            case STREAK -> 0.68F + 0.32F * easeOutCubic(clamp(age / 0.14F));
            case QUIVER -> 0.62F + 0.38F * entry;
            // RING grows over its whole life, from 0.45 at age 0 to 1.40 at age 1.
            case RING -> 0.45F + 0.95F * easeOutCubic(age);
            case PUFF -> (0.52F + 0.55F * entry) * (1.0F - 0.10F * age);
            // HEART adds a pulse of up to 7% that peaks at age 0.17 and ends by 0.34.
            case HEART -> (0.58F + 0.42F * entry) * (1.0F + 0.07F * (float) Math.sin(Math.min(1.0F, age / 0.34F) * Math.PI));
            case SPLASH -> 0.60F + 0.42F * entry;
            default -> 0.66F + 0.34F * entry;
        };
    }

    /**
     * Angles are in degrees before conversion, and phase offsets each mote so motes of one type
     * don't sway in step. SNAP wobbles up to 7 degrees, shrinking linearly to zero at age 1.
     * QUIVER makes nine fast cycles of 3.5 degrees. STREAK and FEATHER sway around a fixed tilt of
     * -8 degrees.
     */
    private static float rotationFor(Mote mote, float age) {
        float phase = mote.phase();
        return switch (mote.type().animation()) {
            case SNAP -> (float) Math.toRadians(Math.sin(age * Math.PI * 5.0 + phase) * (1.0 - age) * 7.0);
            case STREAK -> (float) Math.toRadians(-8.0 + Math.sin(age * Math.PI * 2.0 + phase) * 2.0);
            case QUIVER -> (float) Math.toRadians(Math.sin(age * Math.PI * 18.0 + phase) * 3.5);
            case FEATHER -> (float) Math.toRadians(-8.0 + Math.sin(age * Math.PI * 3.0 + phase) * 13.0);
            case NOTE, ZZZ, BUBBLE, FLOAT -> (float) Math.toRadians(Math.sin(age * Math.PI * 2.0 + phase) * 4.0);
            // Animations with no case here, such as PUFF, HEART and RING, get no sway.
            default -> 0.0F;
        };
    }

    private static float clamp(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }

    /**
     * Expects input already clamped to 0..1; outside that range the cubic leaves 0..1.
     */
    private static float smoothStep(float value) {
        return value * value * (3.0F - 2.0F * value);
    }

    private static float easeOutCubic(float value) {
        float inverse = 1.0F - clamp(value);
        return 1.0F - inverse * inverse * inverse;
    }

    /**
     * Maps 0 to 0 and 1 to 1 with an overshoot in between; shifting by one puts the end of the
     * curve at x = 0.
     */
    private static float easeOutBack(float value) {
        float x = clamp(value) - 1.0F;
        return 1.0F + 2.70158F * x * x * x + 1.70158F * x * x;
    }

    private static void emitQuad(VertexConsumer vertices, PoseStack.Pose pose, float alpha, int packedLight) {
        // Alpha is rounded to a byte and clamped to 0..255.
        int alphaByte = Math.max(0, Math.min(255, Math.round(alpha * 255.0F)));
        // A unit square centered on the origin. v is 1 on the bottom edge and 0 on the top, so the
        // texture's top row lands at positive y.
        vertex(vertices, pose, -0.5F, -0.5F, 0.0F, 0.0F, 1.0F, alphaByte, packedLight);
        vertex(vertices, pose, 0.5F, -0.5F, 0.0F, 1.0F, 1.0F, alphaByte, packedLight);
        vertex(vertices, pose, 0.5F, 0.5F, 0.0F, 1.0F, 0.0F, alphaByte, packedLight);
        vertex(vertices, pose, -0.5F, 0.5F, 0.0F, 0.0F, 0.0F, alphaByte, packedLight);
    }

    private static void vertex(VertexConsumer vertices, PoseStack.Pose pose, float x, float y, float z, float u, float v, int alpha, int packedLight) {
        // White vertex color leaves the texture's colors unchanged, and the +z normal is
        // transformed by the pose.
        vertices.addVertex(pose, x, y, z)
                .setColor(255, 255, 255, alpha)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(packedLight)
                .setNormal(pose, 0.0F, 0.0F, 1.0F);
    }

    private static Map<MoteType, RenderType> createRenderTypes() {
        Map<MoteType, RenderType> renderTypes = new EnumMap<>(MoteType.class);
        for (MoteType type : MoteType.values()) {
            // Resolves to tiny_motes:textures/motes/<textureName>.png, so each textureName must
            // name a texture there.
            Identifier texture = Identifier.fromNamespaceAndPath("tiny_motes", "textures/motes/" + type.textureName + ".png");
            renderTypes.put(type, RenderTypes.entityTranslucent(texture));
        }
        return renderTypes;
    }

    private record RenderFrame(Vec3 cameraPos, Quaternionf cameraRotation, List<RenderedMote> motes) {
        /**
         * Shared empty frame. render checks only its mote list, so the zero camera and identity
         * rotation are never drawn with.
         */
        private static final RenderFrame EMPTY = new RenderFrame(Vec3.ZERO, new Quaternionf(), List.of());
    }

    private record RenderedMote(
            MoteType type,
            Vec3 position,
            float scale,
            float alpha,
            float rotationRadians,
            int packedLight
    ) {
    }
}
