/*
 * Drives all mote-producing logic from the client tick. The constructor builds seven logic objects
 * that share one config and the mote, screen and sound managers. tick then dispatches to them by
 * game time and config flags: player and environment logic run on every call, contextual logic on
 * one interval, and animal and hostile logic on another. reset clears state in five of the logic
 * objects.
 */
package io.github.rensara.tinymotes.mote;

import io.github.rensara.tinymotes.config.TinyMotesConfig;
import io.github.rensara.tinymotes.logic.AnimalMoteLogic;
import io.github.rensara.tinymotes.logic.BiomeMoteLogic;
import io.github.rensara.tinymotes.logic.BlockInteractionMoteLogic;
import io.github.rensara.tinymotes.logic.ContextualMoteLogic;
import io.github.rensara.tinymotes.logic.EnvironmentMoteLogic;
import io.github.rensara.tinymotes.logic.HostileMoteLogic;
import io.github.rensara.tinymotes.logic.PlayerActionMoteLogic;
import io.github.rensara.tinymotes.screen.ScreenMoteManager;
import io.github.rensara.tinymotes.sound.SoundMoteManager;

import net.minecraft.client.Minecraft;

public final class MoteSpawner {
    private final TinyMotesConfig config;
    private final AnimalMoteLogic animalLogic;
    private final HostileMoteLogic hostileLogic;
    private final PlayerActionMoteLogic playerLogic;
    private final BlockInteractionMoteLogic blockLogic;
    private final BiomeMoteLogic biomeLogic;
    private final ContextualMoteLogic contextualLogic;
    private final EnvironmentMoteLogic environmentLogic;

    public MoteSpawner(TinyMotesConfig config, MoteManager manager, ScreenMoteManager screenMoteManager, SoundMoteManager soundMoteManager) {
        this.config = config;
        this.animalLogic = new AnimalMoteLogic(config, manager, soundMoteManager);
        this.hostileLogic = new HostileMoteLogic(config, manager, soundMoteManager);
        this.playerLogic = new PlayerActionMoteLogic(config, manager, screenMoteManager, soundMoteManager);
        this.blockLogic = new BlockInteractionMoteLogic(config, manager, screenMoteManager, soundMoteManager);
        this.biomeLogic = new BiomeMoteLogic(config, manager);
        this.contextualLogic = new ContextualMoteLogic(config, manager, soundMoteManager);
        this.environmentLogic = new EnvironmentMoteLogic(config, manager, soundMoteManager);
    }

    /**
     * Requires client.level to be non-null. Requires config.tickInterval to return a nonzero
     * value, because a long remainder by zero throws. Player logic is called before any interval
     * check, so it runs on every tick.
     */
    public void tick(Minecraft client) {
        long gameTime = client.level.getGameTime();
        playerLogic.tick(client, gameTime);
        // Contextual logic runs only on game times evenly divisible by the interval derived from
        // 2; the animal and hostile block below uses the interval derived from 10.
        if (gameTime % config.tickInterval(2) == 0L) {
            contextualLogic.tick(client, gameTime);
        }
        if (gameTime % config.tickInterval(10) == 0L) {
            // mobMotes is a master switch here: animal and hostile logic each need it plus their
            // own flag.
            if (config.mobMotes && config.animalMotes) {
                animalLogic.tick(client, gameTime);
            }
            if (config.mobMotes && config.hostileMotes) {
                hostileLogic.tick(client, gameTime);
            }
        }
        // Block logic runs if any one of these six features is on.
        if (config.blockMotes || config.farmingMotes || config.archaeologyMotes || config.cakeMotes || config.animalUtilityMotes || config.honeyMotes) {
            blockLogic.tick(client, gameTime);
        }
        // Biome logic needs both its own flag and environmentMotes.
        if (config.biomeMotes && config.environmentMotes) {
            biomeLogic.tick(client, gameTime);
        }
        // Environment logic is called with no flag check in this method.
        environmentLogic.tick(client, gameTime);
    }

    /**
     * Only these five logic objects are reset; biomeLogic and environmentLogic keep their state.
     */
    public void reset() {
        playerLogic.reset();
        blockLogic.reset();
        animalLogic.reset();
        hostileLogic.reset();
        contextualLogic.reset();
    }
}
