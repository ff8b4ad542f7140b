/*
 * On ticks that match the configured interval, scans blocks around the player for one whose
 * registry path contains "firefly". It tries to spawn a glow mote on top of that block and plays a
 * sound if the mote appears. The scan stops at the first matching block, so each pass makes at
 * most one spawn attempt.
 */
package io.github.rensara.tinymotes.logic;

import io.github.rensara.tinymotes.config.TinyMotesConfig;
import io.github.rensara.tinymotes.mote.MoteManager;
import io.github.rensara.tinymotes.mote.MoteSpawnOptions;
import io.github.rensara.tinymotes.mote.MoteType;
import io.github.rensara.tinymotes.sound.MoteSounds;
import io.github.rensara.tinymotes.sound.SoundMoteManager;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class EnvironmentMoteLogic {
    private final TinyMotesConfig config;
    private final MoteManager manager;
    private final SoundMoteManager soundManager;

    public EnvironmentMoteLogic(TinyMotesConfig config, MoteManager manager, SoundMoteManager soundManager) {
        this.config = config;
        this.manager = manager;
        this.soundManager = soundManager;
    }

    public void tick(Minecraft client, long now) {
        // Needs both the environment and firefly toggles, and runs only on ticks divisible by the
        // interval from tickInterval(20).
        if (!config.environmentMotes || !config.fireflyMotes || now % config.tickInterval(20) != 0) {
            return;
        }

        BlockPos center = client.player.blockPosition();

        // An inclusive box of 13 by 6 by 13, 1014 positions, running from 2 below to 3 above the
        // player's block.
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-6, -2, -6), center.offset(6, 3, 6))) {
            BlockState state = client.level.getBlockState(pos);
            String blockPath = BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath();

            // Firefly blocks are recognised by their registry path.
            if (!blockPath.equals("firefly_bush") && !blockPath.contains("firefly")) {
                continue;
            }

            // 0.48 above the block centre, just under its top face.
            Vec3 snapToTopOfBlock = Vec3.atCenterOf(pos).add(0.0D, 0.48D, 0.0D);
            // The key holds the packed block position, so each firefly block has its own key.
            boolean spawned = manager.trySpawn(
                    "environment:firefly:" + pos.asLong(),
                    100,
                    MoteType.FIREFLY_GLOW,
                    snapToTopOfBlock,
                    now,
                    new MoteSpawnOptions(42, 1.04F, true, 0.0F)
            );

            if (spawned) {
                soundManager.play(client, "environment:firefly", MoteSounds.FIREFLY, snapToTopOfBlock, now);
            }
            // Returns after the first match even when the spawn fails, so blocks later in the scan
            // order get no attempt on this pass.
            return;
        }
    }
}
