/*
 * Tests the cues drawn over nearby mobs and blocks as the game ticks: animals, bees, hostile mobs,
 * sheep and eggs, horses and firefly bushes. Each test boots its own TestGame, places entities or
 * blocks around the player at (0, 64, 0), and sets the state fields the mod reads. It then runs
 * ticks, often first with the matching config flag off to show that nothing is drawn. Results are
 * compared as ordered lists of MoteType, so draw order is checked too. drawnNow gives a single
 * frame's draws when a test needs what is alive at that moment rather than everything since the
 * last clear.
 */
package io.github.rensara.tinymotes.logic;

import static io.github.rensara.tinymotes.mote.MoteType.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.rensara.tinymotes.TestGame;
import io.github.rensara.tinymotes.mote.MoteType;
import io.github.rensara.tinymotes.sound.MoteSounds;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.bee.Bee;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEgg;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MobJobsTest {
    @TempDir
    Path dir;

    private static Mob mob(String type, boolean aggressive) {
        // Builds a mob from a type name, with only its aggressive flag set.
        Mob mob = new Mob(EntityType.of(type));
        mob.aggressive = aggressive;
        return mob;
    }

    private static List<MoteType> drawnNow(TestGame game) {
        // Wipes the records and draws one frame, so the list holds only motes still alive at that
        // moment.
        game.mc.clearRecords();
        game.mc.frame();
        return game.world();
    }

    private static void bush(TestGame game, int x, int z) {
        game.level.setBlockAndUpdate(new BlockPos(x, 64, z), Blocks.FIREFLY_BUSH.defaultBlockState());
    }

    @Test
    void animalsShowTheirMotes() {
        TestGame game = new TestGame(dir);
        game.add(mob("cow", false), 2, 64, 2);
        game.add(mob("pig", false), -2, 64, 2);
        game.add(new Chicken(), 3, 64, 0);
        Cat sitting = game.add(new Cat(), -3, 64, 0);
        Cat lying = game.add(new Cat(), 0, 64, 3);
        Wolf calm = game.add(new Wolf(), 4, 64, 4);
        Wolf angry = game.add(new Wolf(), -4, 64, 4);
        sitting.tame = lying.tame = calm.tame = angry.tame = true;
        sitting.sitting = true;
        lying.lying = true;
        angry.aggressive = true;
        // This last cat sits but is never tamed, unlike the other cats.
        game.add(new Cat(), 1, 64, -3).sitting = true;

        game.config.animalMotes = false;
        game.run(10);
        assertTrue(game.world().isEmpty());
        game.config.animalMotes = true;
        game.run(10);
        // Seven motes from eight placed animals, in exactly this order.
        assertEquals(List.of(DOTS, PUFF, FEATHER, HEART, NOTE, HEART, EXCLAMATION), game.world());
    }

    @Test
    void beeGainingNectarAndEnteringItsHive() {
        TestGame game = new TestGame(dir);
        BlockPos hive = new BlockPos(3, 64, 3);
        game.level.setBlockAndUpdate(hive, Blocks.BEEHIVE.defaultBlockState());
        Bee bee = game.add(new Bee(), 3.5, 65.5, 3.5);
        // Setting hivePos ties the bee to the hive block. Nectar is turned on only after ten
        // ticks, so the bee is first seen without it, and gaining it gives the single pollen mote.
        bee.hivePos = hive;
        game.run(10);
        bee.nectar = true;
        game.run(10);
        assertEquals(List.of(POLLEN), game.world());
        assertTrue(game.played(MoteSounds.BEE_POLLEN));

        // Removing the bee next to its hive is read as the bee going in, giving the honeycomb mote
        // and the hive sound.
        game.level.removeEntity(bee);
        game.run(10);
        assertTrue(game.world().contains(HONEYCOMB_HEX));
        assertTrue(game.played(MoteSounds.BEE_HIVE));
    }

    @Test
    void hostilesShowTheirCues() {
        TestGame game = new TestGame(dir);
        game.add(mob("skeleton", true), 2, 64, 2);
        game.add(mob("zombie", true), -2, 64, 2);
        game.add(mob("zombie", false), 0, 64, 4);
        game.add(new Creeper(), 3, 64, 0).swelling = 0.4F;
        game.add(new Creeper(), -3, 64, 0).ignited = true;
        game.add(new Creeper(), 0, 64, -4);

        game.config.hostileMotes = false;
        game.run(10);
        assertTrue(game.world().isEmpty());
        game.config.hostileMotes = true;
        game.run(10);
        // Six hostile mobs are placed, yet only these four cues are expected, and the creeper
        // sound must play.
        assertEquals(List.of(FOCUS_LINE, EXCLAMATION, TENSION_LINES, TENSION_LINES), game.world());
        assertTrue(game.played(MoteSounds.CREEPER));
    }

    @Test
    void grazingSheepLaidEggAndBrokenEgg() {
        TestGame game = new TestGame(dir);
        // eatScale 0.5 is a sheep part way through grazing, and the egg item lying beside the
        // chicken is read as a laid egg.
        game.add(new Sheep(), 2, 64, 2).eatScale = 0.5F;
        game.add(new Chicken(), -2, 64, 2);
        game.add(new ItemEntity(new ItemStack(Items.EGG)), -2, 64, 2.5);
        ThrownEgg egg = game.add(new ThrownEgg(game.player), 0, 66, 3);
        game.run(2);
        assertEquals(List.of(FLUFF, FEATHER), game.world());
        assertTrue(game.played(MoteSounds.ANIMAL_SOFT));

        // The thrown egg was seen during the first two ticks, so removing it now counts as it
        // breaking and gives a puff.
        game.level.removeEntity(egg);
        game.mc.clearRecords();
        game.run(2);
        assertTrue(game.world().contains(PUFF));
    }

    @Test
    void horseRunsJumpsAndLands() {
        TestGame game = new TestGame(dir);
        AbstractHorse horse = game.add(new AbstractHorse(), 3, 64, 3);
        // A horizontal speed of 0.3 along +X counts as running. The check below requires every
        // quad corner to be at x below 2.9 while the horse stands at 3, that is, behind the horse.
        horse.deltaMovement = new Vec3(0.3, 0, 0);
        game.config.horseMotes = false;
        game.run(8);
        assertTrue(game.world().isEmpty());
        game.config.horseMotes = true;
        game.run(8);
        assertEquals(List.of(MOTION_SCRATCH), game.world());
        assertTrue(game.mc.quads.get(0).corners().stream().allMatch(corner -> corner.x < 2.9F));

        // Leaving the ground with an upward speed of 0.4 gives a jump puff, and landing two ticks
        // later gives the impact ring.
        horse.onGround = false;
        horse.deltaMovement = new Vec3(0, 0.4, 0);
        game.run(2);
        assertTrue(game.world().contains(PUFF));
        horse.onGround = true;
        game.run(2);
        assertTrue(game.world().contains(IMPACT_RING));
    }

    @Test
    void fireflyBushGlows() {
        TestGame game = new TestGame(dir);
        bush(game, 3, -4);
        game.config.fireflyMotes = false;
        game.run(20);
        assertTrue(game.world().isEmpty());
        game.config.fireflyMotes = true;
        game.run(20);
        assertEquals(List.of(FIREFLY_GLOW), game.world());
        assertTrue(game.played(MoteSounds.FIREFLY));
    }

    @Test
    void hostileCueShowsAtOnceThenOnlyByChance() {
        TestGame game = new TestGame(dir);
        Mob zombie = game.add(mob("zombie", true), 2, 64, 2);
        // At 0.99 every chance roll fails. The exclamation on first turning aggressive still
        // shows, but none follows in the next 30 ticks.
        game.level.random.fixedValue = 0.99;
        game.run(10);
        assertEquals(List.of(EXCLAMATION), drawnNow(game));
        game.run(30);
        assertTrue(drawnNow(game).isEmpty());

        // Calming and then turning aggressive again counts as a fresh start, so the cue shows
        // again without a roll.
        zombie.aggressive = false;
        game.run(10);
        zombie.aggressive = true;
        game.run(10);
        assertEquals(List.of(EXCLAMATION), drawnNow(game));

        // Back at 0.0 the rolls pass and the cue repeats within 30 ticks.
        game.level.random.fixedValue = 0.0;
        game.run(30);
        assertEquals(List.of(EXCLAMATION), drawnNow(game));
    }

    @Test
    void firstSightingsOnlyRecord() {
        TestGame game = new TestGame(dir);
        // Entities already in a cue state when first seen give nothing: a bee with nectar, a horse
        // rising through the air and a horse standing still.
        game.add(new Bee(), 2, 65, 2).nectar = true;
        AbstractHorse rising = game.add(new AbstractHorse(), -3, 65, 3);
        rising.onGround = false;
        rising.deltaMovement = new Vec3(0, 0.4, 0);
        game.add(new AbstractHorse(), 3, 64, 3);
        game.run(20);
        assertTrue(game.world().isEmpty());
        assertFalse(game.played(MoteSounds.BEE_POLLEN));
    }

    @Test
    void fireflyScanStopsAtTheFirstBush() {
        TestGame game = new TestGame(dir);
        bush(game, -3, -3);
        bush(game, 3, 3);
        game.run(20);
        // Two bushes are in range, yet each check finds exactly one glow.
        assertEquals(List.of(FIREFLY_GLOW), drawnNow(game));
        game.run(20);
        assertEquals(List.of(FIREFLY_GLOW), drawnNow(game));
    }
}
