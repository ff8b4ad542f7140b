// Stands in for the game's start: boots the mods from fabric.mod.json, joins a small world, runs the game loop, opens the Mod Menu config screen and prints what it saw.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.ModMenu;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class Main {
    private Main() {
    }

    /**
     * Unlike the game's Main, which parses launch options and opens a window, this takes only an
     * optional tick count (default 40) and builds a fixed scene: a 9 by 9 stone floor at y 63, a
     * firefly bush, a cow, a tamed sitting cat, an aggressive zombie and a player holding bread.
     */
    public static void main(String[] args) {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 40;
        Minecraft minecraft = Minecraft.start();

        ClientLevel level = new ClientLevel();
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-4, 63, -4), new BlockPos(4, 63, 4))) {
            level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        }
        level.setBlockAndUpdate(new BlockPos(2, 64, 3), Blocks.FIREFLY_BUSH.defaultBlockState());
        level.addEntity(new Cow()).setPos(-2, 64, 4);
        Cat cat = level.addEntity(new Cat());
        cat.setPos(1, 64, 5);
        cat.tame = true;
        cat.sitting = true;
        Mob zombie = level.addEntity(new Mob(EntityType.of("zombie")));
        zombie.setPos(-3, 64, 6);
        zombie.aggressive = true;

        Player player = new Player();
        player.setPos(0, 64, 0);
        player.mainHand = new ItemStack(Items.BREAD);
        player.usingHand = InteractionHand.MAIN_HAND;
        minecraft.joinWorld(level, player);
        minecraft.run(ticks);

        System.out.println("After " + ticks + " ticks:");
        minecraft.sounds.forEach(sound -> System.out.printf("  sound %s at %s volume %.3f pitch %.2f%n",
                sound.event(), sound.position(), sound.volume(), sound.pitch()));
        System.out.println("  world quads per texture: " + count(minecraft.quads.stream().map(Minecraft.Quad::texture).toList()));
        System.out.println("  HUD blits per texture: " + count(minecraft.blits.stream().map(Minecraft.Blit::texture).toList()));

        minecraft.setScreen(ModMenu.configScreen(null));
        minecraft.texts.clear();
        minecraft.frame();
        System.out.println("Config screen:");
        minecraft.texts.forEach(text -> System.out.println("  text " + text));
        for (AbstractWidget widget : minecraft.screen.children()) {
            System.out.printf("  widget %s at %d,%d %dx%d%s%n", widget.getMessage().getString(), widget.getX(), widget.getY(),
                    widget.getWidth(), widget.getHeight(),
                    widget.getTooltip() == null ? "" : " - " + widget.getTooltip().message().getString());
        }
        System.out.println("Missing textures: " + minecraft.missingTextures);
    }

    private static Map<String, Long> count(java.util.List<String> textures) {
        return textures.stream().collect(Collectors.groupingBy(Function.identity(), TreeMap::new, Collectors.counting()));
    }
}
