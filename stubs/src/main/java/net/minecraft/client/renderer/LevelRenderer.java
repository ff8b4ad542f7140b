// Stands in for the game: packs the level's sky and block light at a position.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class LevelRenderer {
    private LevelRenderer() {
    }

    public static int getLightCoords(Level level, BlockPos pos) {
        return level.skyLight << 20 | level.getBlockLight(pos) << 4;
    }
}
