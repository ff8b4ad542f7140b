// Stands in for the game: a level mapping positions to block states, fluids, block entities and light; unset positions are air.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class Level {
    private final boolean clientSide;
    public long gameTime;
    /**
     * A fixed seed makes every run draw the same numbers, unlike the game's level random.
     */
    public final RandomSource random = RandomSource.create(42L);
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Map<BlockPos, FluidState> fluids = new HashMap<>();
    public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public final Map<BlockPos, Integer> blockLight = new HashMap<>();
    public int skyLight = 15;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    public RandomSource getRandom() {
        return random;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Only stores the state; the game also updates neighbours and light.
     */
    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos.immutable(), state);
    }

    public FluidState getFluidState(BlockPos pos) {
        return fluids.getOrDefault(pos, FluidState.EMPTY);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public int getBlockLight(BlockPos pos) {
        return blockLight.getOrDefault(pos, 0);
    }
}
