// Stands in for the game: hands out vertex buffers per render type and records each finished quad.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.joml.Vector3f;

/**
 * Vertices from every buffer share one list, and each recorded quad takes its texture, color and
 * light from its first vertex alone, whereas the game's buffers keep each vertex whole and draw
 * them.
 */
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Minecraft minecraft;
        private final List<Vertex> vertices = new ArrayList<>();

        public BufferSource(Minecraft minecraft) {
            this.minecraft = minecraft;
        }

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            String texture = minecraft.checkTexture(type.texture());
            return new VertexConsumer() {
                @Override
                public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
                    vertices.add(new Vertex(texture, pose.pose().transformPosition(x, y, z, new Vector3f())));
                    return this;
                }

                @Override
                public VertexConsumer setColor(int red, int green, int blue, int alpha) {
                    vertices.get(vertices.size() - 1).color = alpha << 24 | red << 16 | green << 8 | blue;
                    return this;
                }

                // UV, overlay and normal are dropped here, unlike the game's buffers, which write
                // each into the vertex.
                @Override
                public VertexConsumer setUv(float u, float v) {
                    return this;
                }

                @Override
                public VertexConsumer setOverlay(int overlay) {
                    return this;
                }

                @Override
                public VertexConsumer setLight(int packedLight) {
                    vertices.get(vertices.size() - 1).light = packedLight;
                    return this;
                }

                @Override
                public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
                    return this;
                }
            };
        }

        /** Draws what was buffered: every four vertices make one recorded quad. */
        public void endBatch() {
            for (int i = 0; i + 3 < vertices.size(); i += 4) {
                Vertex first = vertices.get(i);
                List<Vector3f> corners = vertices.subList(i, i + 4).stream().map(vertex -> vertex.position).toList();
                minecraft.quads.add(new Minecraft.Quad(first.texture, corners, first.color, first.light));
            }
            vertices.clear();
        }

        private static final class Vertex {
            private final String texture;
            private final Vector3f position;
            private int color;
            private int light;

            private Vertex(String texture, Vector3f position) {
                this.texture = texture;
                this.position = position;
            }
        }
    }
}
