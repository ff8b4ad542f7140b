/*
 * Checks each gameplay trigger by running a TestGame through a scripted scene and then asserting
 * which mote types reached the HUD or the world, and which sounds played. Each scene is a Consumer
 * that sets player or entity fields and advances ticks. play applies config settings before the
 * scene runs, so any toggle is already in force on the first tick. Most tests run the same scene a
 * second time with one config flag flipped and expect no motes at all. The food and potion
 * resolvers are also called directly. One test reads the saved config file to check a flag that
 * must persist.
 */
package io.github.rensara.tinymotes.logic;

import static io.github.rensara.tinymotes.mote.MoteType.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import io.github.rensara.tinymotes.TestGame;
import io.github.rensara.tinymotes.config.TinyMotesConfig;
import io.github.rensara.tinymotes.logic.consumable.FoodMoteResolver;
import io.github.rensara.tinymotes.logic.consumable.PotionMoteResolver;
import io.github.rensara.tinymotes.mote.MoteType;
import io.github.rensara.tinymotes.sound.MoteSounds;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerJobsTest {
    @TempDir
    Path dir;

    /**
     * Every game shares the temp dir, so a later play in the same test loads whatever an earlier
     * game saved there.
     */
    private TestGame play(Consumer<TinyMotesConfig> settings, Consumer<TestGame> scene) {
        TestGame game = new TestGame(dir);
        settings.accept(game.config);
        scene.accept(game);
        return game;
    }

    /**
     * Returns the game so checks can be chained, as in on(on(game, SPLASH),
     * WATER_BUBBLE).played(...).
     */
    private static TestGame on(TestGame game, MoteType type) {
        assertTrue(game.hud().contains(type), type + " missing");
        return game;
    }

    private static TestGame inWorld(TestGame game, MoteType type) {
        assertTrue(game.world().contains(type), type + " missing");
        return game;
    }

    /**
     * Both lists must be empty, so a mote of any type, on screen or in the world, fails the check.
     */
    private static void none(TestGame game) {
        assertEquals(List.of(), game.hud());
        assertEquals(List.of(), game.world());
    }

    /**
     * One tick in the air with the given fall distance, then one tick on the ground, so the
     * landing is seen on the switch from airborne to grounded.
     */
    private static Consumer<TestGame> fall(double blocks) {
        return g -> {
            g.player.onGround = false;
            g.player.fallDistance = blocks;
            g.run(1);
            g.player.onGround = true;
            g.run(1);
        };
    }

    /**
     * The hand is left in use after these ticks, so any later run keeps the same use going.
     */
    private static Consumer<TestGame> use(ItemStack stack, int ticks) {
        return g -> {
            g.player.mainHand = stack;
            g.player.usingHand = InteractionHand.MAIN_HAND;
            g.run(ticks);
        };
    }

    /**
     * The item lies at z = distance for two ticks so it can be seen on the ground, then vanishes
     * and appears in the inventory, which is how a pickup is simulated here.
     */
    private static Consumer<TestGame> pickup(Item item, double distance) {
        return g -> {
            ItemEntity lying = g.add(new ItemEntity(new ItemStack(item)), 0, 64, distance);
            g.run(2);
            g.level.removeEntity(lying);
            g.player.getInventory().add(new ItemStack(item));
            g.run(2);
        };
    }

    private static ItemStack potion(PotionContents contents) {
        return new ItemStack(Items.POTION).set(DataComponents.POTION_CONTENTS, contents);
    }

    /**
     * The length of the edge between the first two corners gives the quad's side length.
     */
    private static float size(Minecraft.Quad quad) {
        return quad.corners().get(0).distance(quad.corners().get(1));
    }

    @Test
    void c1SprintingLeavesPuffsBehind() {
        Consumer<TestGame> sprint = g -> {
            g.player.sprinting = true;
            g.run(7);
        };
        // Seven sprinting ticks; every corner of the first drawn quad has negative z, behind the
        // player.
        assertTrue(inWorld(play(c -> { }, sprint), PUFF).mc.quads.get(0).corners().stream().allMatch(v -> v.z < 0));
        none(play(c -> c.movementMotes = false, sprint));
    }

    @Test
    void c2JumpPuffsAndLongFallLandsWithFluff() {
        Consumer<TestGame> jump = g -> {
            g.player.onGround = false;
            // An upward speed of 0.42 on leaving the ground counts as a jump; with default
            // settings the jump shows nothing, so jumpMotes must be turned on.
            g.player.deltaMovement = new Vec3(0, 0.42, 0);
            g.run(1);
        };
        inWorld(play(c -> c.jumpMotes = true, jump), PUFF);
        none(play(c -> { }, jump));
        // A 5-block fall lands with FLUFF by default; landingGrowsWithTheFall shows that 4.9
        // blocks gives nothing.
        assertTrue(inWorld(play(c -> { }, fall(5)), FLUFF).played(MoteSounds.LAND));
        none(play(c -> c.movementMotes = false, fall(5)));
    }

    @Test
    void c3FallingIntoWaterSplashesAndSwimmingBubbles() {
        Consumer<TestGame> dive = g -> {
            g.player.onGround = false;
            g.player.fallDistance = 2;
            g.run(1);
            g.player.inWater = true;
            g.player.swimming = true;
            g.run(28);
        };
        // Water motes are off by default, so this scene needs waterMotes set to true.
        assertTrue(on(on(play(c -> c.waterMotes = true, dive), SPLASH), WATER_BUBBLE).played(MoteSounds.WATER));
        none(play(c -> { }, dive));
    }

    @Test
    void c4EnteringLavaAlerts() {
        Consumer<TestGame> lava = g -> {
            g.player.inLava = true;
            g.run(1);
        };
        assertTrue(on(play(c -> { }, lava), LAVA_HOT_UI).played(MoteSounds.LAVA_ALERT));
        none(play(c -> c.lavaMotes = false, lava));
    }

    @Test
    void c5RaisingShieldClinks() {
        Consumer<TestGame> shield = g -> {
            g.player.blocking = true;
            g.run(1);
        };
        assertTrue(on(play(c -> { }, shield), CLINK).played(MoteSounds.SHIELD));
        none(play(c -> c.actionMotes = false, shield));
    }

    @Test
    void c6EatingShowsFoodMoteAfterTenTicks() {
        TestGame game = play(c -> { }, use(new ItemStack(Items.SWEET_BERRIES), 9));
        // Nothing appears after 9 ticks of eating; the tenth tick brings the mote.
        none(game);
        game.run(1);
        assertTrue(on(game, PETAL).played(MoteSounds.CONSUME));
        // Ten ticks are used here so the scene would have reached the mote if the toggle allowed
        // it.
        none(play(c -> c.eatingMotes = false, use(new ItemStack(Items.SWEET_BERRIES), 10)));
    }

    @Test
    void c7DrinkingShowsPotionMoteAfterFourTicks() {
        ItemStack swiftness = potion(new PotionContents(Potions.SWIFTNESS, List.of()));
        // Drinking needs 4 ticks: after 3 there is nothing, and the fourth brings POTION_SPEED.
        TestGame game = play(c -> { }, use(swiftness, 3));
        none(game);
        game.run(1);
        assertTrue(on(game, POTION_SPEED).played(MoteSounds.POTION));
        none(play(c -> c.potionMotes = false, use(swiftness, 4)));
    }

    @Test
    void c8ReelingInACatchSplashes() {
        // The hook floats for five ticks, is reeled in and removed, and the cod reaches the
        // inventory three ticks later; together these count as a catch.
        Consumer<TestGame> fish = g -> {
            FishingHook hook = g.add(new FishingHook(g.player), 0, 63, 6);
            hook.inWater = true;
            g.player.fishing = hook;
            g.run(5);
            g.player.fishing = null;
            g.level.removeEntity(hook);
            g.run(3);
            g.player.getInventory().add(new ItemStack(Items.COD));
            g.run(1);
        };
        assertTrue(on(play(c -> { }, fish), SPLASH).played(MoteSounds.WATER));
        none(play(c -> c.actionMotes = false, fish));
    }

    @Test
    void c9LookingAnEndermanInTheEyes() {
        Consumer<TestGame> stare = g -> {
            g.add(new EnderMan(), 0, 64, 8);
            g.run(4);
        };
        on(play(c -> { }, stare), ENDERMAN_ELLIPSIS);
        none(play(c -> c.endermanLookMote = false, stare));
    }

    @Test
    void c10PickingUpARareItemSeenOnTheGround() {
        // A diamond seen lying 3 blocks away gives RARE_CRYSTAL; at 5 blocks (see
        // rarePickupNeedsAGroundSightingNearby) it gives nothing.
        assertTrue(on(play(c -> { }, pickup(Items.DIAMOND, 3)), RARE_CRYSTAL).played(MoteSounds.RARE));
        none(play(c -> c.pickupMotes = false, pickup(Items.DIAMOND, 3)));
    }

    @Test
    void c11SwordCriticalSlashes() {
        // A critical hit is staged: the player holds a sword while airborne with a fall distance
        // of 1, attacks, and on the next tick the target has lost 7 health to the player.
        Consumer<TestGame> crit = g -> {
            LivingEntity target = g.add(new LivingEntity(EntityType.of("zombie")), 0, 64, 2);
            g.player.mainHand = new ItemStack(Items.DIAMOND_SWORD);
            g.player.onGround = false;
            g.player.fallDistance = 1;
            g.run(1);
            g.attackEntity(target);
            target.health -= 7;
            target.lastDamageSource = new DamageSource(g.player, g.player);
            g.run(1);
        };
        assertTrue(on(play(c -> { }, crit), SWORD_SLASH).played(MoteSounds.CRIT_SLASH));
        none(play(c -> c.combatRareMotes = false, crit));
    }

    @Test
    void c12OwnFireworkSparksAndArrowHitOnPlayerShows() {
        Consumer<TestGame> shots = g -> {
            g.add(new FireworkRocketEntity(g.player), 0, 65, 1);
            // Another player at (3, 64, 3) is hit by an arrow owned by this player and drops to 15
            // health.
            Player other = g.add(new Player(), 3, 64, 3);
            g.run(1);
            other.health = 15;
            other.lastDamageSource = new DamageSource(new AbstractArrow(g.player), g.player);
            g.run(1);
        };
        assertTrue(on(on(play(c -> { }, shots), FIREWORK_SPARK), ARROW_HIT_GREEN).played(MoteSounds.ARROW_PVP));
        // The spark depends on actionMotes and the arrow hit on combatRareMotes, so each flag
        // removes only its own mote.
        assertFalse(play(c -> c.actionMotes = false, shots).hud().contains(FIREWORK_SPARK));
        assertFalse(play(c -> c.combatRareMotes = false, shots).hud().contains(ARROW_HIT_GREEN));
    }

    @Test
    void c13DyingDragonCelebratedOnceAtTheCrosshair() {
        Consumer<TestGame> death = g -> {
            // Setting the death time to 1 starts the dying dragon, placed 20 blocks out along z at
            // height 80.
            g.add(new EnderDragon(), 0, 80, 20).dragonDeathTime = 1;
            g.run(1);
        };
        TestGame game = on(play(c -> { }, death), DRAGON_CELEBRATION);
        assertTrue(game.played(MoteSounds.CELEBRATION));
        Minecraft.Blit blit = game.mc.blits.get(0);
        // The celebration is drawn at (240, 135), the crosshair point this test expects.
        assertEquals(List.of(240.0F, 135.0F), List.of(blit.x(), blit.y()));
        game.mc.clearRecords();
        // The same dragon stays present for 1300 more ticks and is not celebrated a second time.
        game.run(1300);
        assertFalse(game.played(MoteSounds.CELEBRATION));
        none(play(c -> c.celebrationMotes = false, death));
    }

    @Test
    void foodAndPotionChoices() {
        // Expected mote per food item, all resolved with the flag set to true.
        Map<Item, MoteType> foods = Map.of(Items.GLOW_BERRIES, PETAL, Items.ENCHANTED_GOLDEN_APPLE, CRIT_STAR,
                Items.APPLE, CRUMB, Items.SALMON, SPLASH, Items.COOKED_BEEF, CRUMB, Items.RABBIT_STEW, BUBBLE,
                Items.CARROT, PETAL, Items.GOLDEN_CARROT, CRIT_STAR, Items.CHORUS_FRUIT, QUESTION);
        foods.forEach((item, type) -> assertEquals(type, FoodMoteResolver.resolve(new ItemStack(item), true).type(), item.toString()));
        assertEquals(0xFFFFFF, FoodMoteResolver.resolve(new ItemStack(Items.COOKIE), true).rgb());
        // With the flag false, chorus fruit falls back from QUESTION to CRUMB.
        assertEquals(CRUMB, FoodMoteResolver.resolve(new ItemStack(Items.CHORUS_FRUIT), false).type());

        // The base potion wins over custom effects (swiftness plus strength gives POTION_SPEED);
        // with no base potion, poison among the effects gives POTION_POISON; luck alone, or a bare
        // potion, gives BUBBLE.
        Map<ItemStack, MoteType> drinks = Map.of(new ItemStack(Items.HONEY_BOTTLE), HONEY_DROP,
                new ItemStack(Items.MILK_BUCKET), MILK_DROP, new ItemStack(Items.OMINOUS_BOTTLE), BUBBLE,
                potion(new PotionContents(Potions.WATER, List.of())), WATER_BUBBLE,
                potion(new PotionContents(Potions.SWIFTNESS, List.of(new MobEffectInstance(MobEffects.STRENGTH)))), POTION_SPEED,
                potion(new PotionContents(null, List.of(new MobEffectInstance(MobEffects.LUCK),
                        new MobEffectInstance(MobEffects.POISON)))), POTION_POISON,
                potion(new PotionContents(null, List.of(new MobEffectInstance(MobEffects.LUCK)))), BUBBLE,
                new ItemStack(Items.POTION), BUBBLE);
        drinks.forEach((stack, type) -> assertEquals(type, PotionMoteResolver.resolve(stack, true).type(), stack.toString()));
        // Honey keeps HONEY_DROP with the flag false, while swiftness loses POTION_SPEED.
        assertEquals(HONEY_DROP, PotionMoteResolver.resolve(new ItemStack(Items.HONEY_BOTTLE), false).type());
        assertNotEquals(POTION_SPEED, PotionMoteResolver.resolve(potion(new PotionContents(Potions.SWIFTNESS, List.of())), false).type());
    }

    @Test
    void oneConsumableMotePerUse() {
        TestGame game = play(c -> { }, use(new ItemStack(Items.BREAD, 5), 10));
        assertTrue(game.played(MoteSounds.CONSUME));
        game.mc.clearRecords();
        // The count drops from 5 to 4 as if one bread was eaten while the hand stays in use; 30
        // more ticks must not play a second consume sound.
        game.player.mainHand.setCount(4);
        game.run(30);
        assertFalse(game.played(MoteSounds.CONSUME));
        // Releasing the hand for one tick ends the use, so the next 10-tick use counts as new and
        // plays again.
        game.player.usingHand = null;
        game.run(1);
        use(game.player.mainHand, 10).accept(game);
        assertTrue(game.played(MoteSounds.CONSUME));
    }

    @Test
    void landingGrowsWithTheFall() {
        // 4.9 blocks shows nothing; a 12-block fall must give a larger quad than a 6-block one.
        none(play(c -> { }, fall(4.9)));
        float shortFall = size(inWorld(play(c -> { }, fall(6)), FLUFF).mc.quads.get(0));
        float longFall = size(inWorld(play(c -> { }, fall(12)), FLUFF).mc.quads.get(0));
        assertTrue(longFall > shortFall, shortFall + " vs " + longFall);
    }

    @Test
    void rarePickupNeedsAGroundSightingNearby() {
        // A diamond seen 5 blocks away does not count, an emerald added with no ground sighting
        // does not count, and an emerald seen 4.4 blocks away does.
        none(play(c -> { }, pickup(Items.DIAMOND, 5)));
        none(play(c -> { }, g -> {
            g.run(2);
            g.player.getInventory().add(new ItemStack(Items.EMERALD));
            g.run(2);
        }));
        on(play(c -> { }, pickup(Items.EMERALD, 4.4)), EMERALD_GLINT);
    }

    @Test
    void elytraCelebratedOnlyOnceEver() throws IOException {
        TestGame game = on(play(c -> { }, pickup(Items.ELYTRA, 2)), ELYTRA_PROGRESSION);
        assertTrue(JsonParser.parseString(Files.readString(dir.resolve("config/tiny_motes.json")))
                .getAsJsonObject().get("elytraPickupCelebrated").getAsBoolean());
        // The game runs on and its records are cleared, so none sees only what the second pickup
        // does.
        game.run(60);
        game.mc.clearRecords();
        pickup(Items.ELYTRA, 2).accept(game);
        none(game);
        // A fresh game in the same dir loads the saved flag, so it stays quiet as well.
        none(play(c -> { }, pickup(Items.ELYTRA, 2)));
    }
}
