/*
 * Emits at most one screen mote, plus its sound, for each continuous use of a food or drink item.
 * It is driven by calling tick with the player and the current time. State is a copy of the stack
 * in use and a flag saying whether this use already emitted. tick calls reset whenever a toggle is
 * off or the player stops using an item. Once enough ticks of use pass, the use animation picks
 * FoodMoteResolver or PotionMoteResolver to choose the profile.
 */
package io.github.rensara.tinymotes.logic.consumable;

import io.github.rensara.tinymotes.config.TinyMotesConfig;
import io.github.rensara.tinymotes.screen.ScreenMoteManager;
import io.github.rensara.tinymotes.sound.MoteSounds;
import io.github.rensara.tinymotes.sound.SoundMoteManager;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;

public final class ConsumableMoteLogic {
    /**
     * Eating must last 10 ticks and drinking 4 before a resolver is asked, so a brief tap of use
     * shows nothing.
     */
    private static final int EAT_DELAY_TICKS = 10;
    private static final int DRINK_DELAY_TICKS = 4;

    private final TinyMotesConfig config;
    private final ScreenMoteManager manager;
    private final SoundMoteManager soundManager;

    private ItemStack activeStack = ItemStack.EMPTY;
    private boolean emittedForAction;

    public ConsumableMoteLogic(TinyMotesConfig config, ScreenMoteManager manager, SoundMoteManager soundManager) {
        this.config = config;
        this.manager = manager;
        this.soundManager = soundManager;
    }

    public void tick(Player player, long now) {
        if (!config.consumableMotes || !config.screenMotes || !player.isUsingItem()) {
            reset();
            return;
        }

        ItemStack stack = player.getUseItem();
        // The comparison is against a copy taken when use began. A different item or different
        // components counts as a new action and clears the flag.
        if (activeStack.isEmpty() || !ItemStack.isSameItemSameComponents(activeStack, stack)) {
            activeStack = stack.copy();
            emittedForAction = false;
        }
        if (emittedForAction) {
            return;
        }

        ItemUseAnimation animation = stack.getUseAnimation();
        int ticksUsing = player.getTicksUsingItem();
        ConsumableMoteProfile profile = null;
        if (animation == ItemUseAnimation.EAT && config.eatingMotes && ticksUsing >= EAT_DELAY_TICKS) {
            profile = FoodMoteResolver.resolve(stack, config.specialFoodMotes);
        } else if (animation == ItemUseAnimation.DRINK && config.potionMotes && ticksUsing >= DRINK_DELAY_TICKS) {
            profile = PotionMoteResolver.resolve(stack, config.specialPotionMotes);
        }

        if (profile != null) {
            // The flag turns true only when the manager accepts the spawn (8-tick cooldown per
            // profile id), so a refused spawn is retried next tick. The sound plays only after a
            // successful spawn, under the same key.
            emittedForAction = manager.trySpawn("player:consume:" + profile.id(), 8, profile.style(), now);
            if (emittedForAction) {
                soundManager.play(Minecraft.getInstance(), "player:consume:" + profile.id(),
                        animation == ItemUseAnimation.DRINK ? MoteSounds.POTION : MoteSounds.CONSUME,
                        player.position(), now);
            }
        }
    }

    public void reset() {
        activeStack = ItemStack.EMPTY;
        emittedForAction = false;
    }
}
