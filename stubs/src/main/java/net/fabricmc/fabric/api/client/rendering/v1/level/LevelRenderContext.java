// Stands in for Fabric API: what a level render listener gets.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;

public record LevelRenderContext(PoseStack poseStack, MultiBufferSource.BufferSource bufferSource) {
}
