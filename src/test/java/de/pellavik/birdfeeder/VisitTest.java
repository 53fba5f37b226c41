/*
 * Drives the visit system on a server level. A stocked feeder or a watered bath near the player
 * gets a mob on tick 100. The mob appears a few blocks out and up, carries no AI goals, eats or
 * splashes five times and leaves. A feeder loses one item, while a bath keeps its water. Other
 * tests check which species Visitors.pick chooses by feed, time and site, and that some sites get
 * no visitor. They also check that removing the block takes its visitor away and that a walled-in
 * feeder is left uneaten.
 */
package de.pellavik.birdfeeder;

import static de.pellavik.birdfeeder.block.BirdBathBlock.WATER_LEVEL;
import static net.minecraft.world.entity.EntityTypes.*;
import static org.junit.jupiter.api.Assertions.*;

import de.pellavik.birdfeeder.block.BirdFeederBlockEntity;
import de.pellavik.birdfeeder.mixin.MobEntityAccessor;
import de.pellavik.birdfeeder.visit.VisitSite.SiteKind;
import de.pellavik.birdfeeder.visit.Visitors;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class VisitTest extends WorldTest {
	List<Mob> visitors() {
		// All Mobs in the level, which the tests treat as visitors.
		return level.getEntities().stream().filter(e -> e instanceof Mob).map(e -> (Mob) e).toList();
	}

	BirdFeederBlockEntity feeder(Item feed) {
		level.setBlock(SITE, ModBlocks.BIRD_FEEDER.defaultBlockState(), 3);
		BirdFeederBlockEntity feeder = (BirdFeederBlockEntity) level.getBlockEntity(SITE);
		feeder.setItem(0, new ItemStack(feed, 3));
		return feeder;
	}

	void visitUntilGone() {
		Mob mob = visitors().get(0);
		// Gives up after 600 ticks, so a visitor that never leaves fails the assertion instead of
		// looping forever.
		for (int i = 0; i < 600 && !mob.isRemoved(); i++) {
			level.tick();
		}
		assertTrue(visitors().isEmpty());
	}

	@Test
	void aVisitorFliesInEatsOneItemAndLeaves() {
		BirdFeederBlockEntity feeder = feeder(Items.WHEAT_SEEDS);
		// No visitor after 99 ticks; the visitor appears on tick 100.
		tick(99);
		assertTrue(visitors().isEmpty());
		tick(1);
		Mob mob = visitors().get(0);
		assertSame(PARROT, mob.getType());
		// Horizontal distance from the feeder's centre at x and z 0.5, and height above y 64.5;
		// the spawn is expected 3.2 to 8.8 blocks out and 2 to 4 up.
		double out = Math.hypot(mob.getX() - 0.5, mob.getZ() - 0.5), up = mob.getY() - 64.5;
		assertTrue(out > 3.2 && out < 8.8 && up >= 2 && up <= 4, out + " out, " + up + " up");
		MobEntityAccessor goals = (MobEntityAccessor) mob;
		// The accessor methods read the mob's goal and target selectors, and both must be empty.
		assertTrue(goals.birdfeeder$goalSelector().getAvailableGoals().isEmpty());
		assertTrue(goals.birdfeeder$targetSelector().getAvailableGoals().isEmpty());
		visitUntilGone();
		// Five eating sounds and five sparkles while only a single item is taken.
		assertEquals(5, sent(SoundEvents.PARROT_EAT));
		assertEquals(5, sent(ParticleTypes.HAPPY_VILLAGER));
		// Three items minus the one eaten leaves two.
		assertEquals(2, feeder.getFeed().getCount());
	}

	@Test
	void aBathVisitorSplashesAndLeavesTheWater() {
		// Level 2, below the cap, so any water the visitor took would show.
		level.setBlock(SITE, ModBlocks.BIRD_BATH.defaultBlockState().setValue(WATER_LEVEL, 2), 3);
		tick(100);
		visitUntilGone();
		assertEquals(5, sent(SoundEvents.GENERIC_SPLASH));
		assertEquals(5, sent(ParticleTypes.SPLASH));
		assertEquals(2, level.getBlockState(SITE).getValue(WATER_LEVEL));
	}

	/** Picks at the end of a day, at nightfall and on the next day. */
	List<EntityType<?>> picks(Item food) {
		List<EntityType<?>> out = new ArrayList<>();
		for (long time : new long[] {12999, 13000, 24000}) {
			level.setOverworldClockTime(time);
			out.add(Visitors.pick(level, SiteKind.FEEDER, new ItemStack(food), level.getRandom()));
		}
		return out;
	}

	@Test
	void speciesFollowTheFeedTheTimeOfDayAndTheSite() {
		// Amethyst draws allays at any hour, dandelions draw bees by day and nobody at night, and
		// melon seeds draw parrots by day and bats at night.
		assertEquals(List.of(ALLAY, ALLAY, ALLAY), picks(Items.AMETHYST_SHARD));
		assertEquals(Arrays.asList(BEE, null, BEE), picks(Items.DANDELION));
		assertEquals(List.of(PARROT, BAT, PARROT), picks(Items.MELON_SEEDS));
		// An empty stack at a feeder picks nobody.
		assertNull(Visitors.pick(level, SiteKind.FEEDER, ItemStack.EMPTY, level.getRandom()));
		// 20000 lies between the nightfall pick at 13000 and the next day at 24000.
		level.setOverworldClockTime(20000);
		Set<EntityType<?>> atNight = new HashSet<>();
		// Fifty picks at a night bath must yield bats and allays, and nothing else.
		for (int i = 0; i < 50; i++) {
			atNight.add(Visitors.pick(level, SiteKind.BATH, ItemStack.EMPTY, level.getRandom()));
		}
		assertEquals(Set.of(BAT, ALLAY), atNight);
	}

	@Test
	void nobodyComesToAnEmptyFeederADryBathOrWithNoPlayerNear() {
		BirdFeederBlockEntity feeder = feeder(Items.WHEAT_SEEDS);
		// The feeder is emptied and the bath at (0, 64, 5) starts dry, so neither site has
		// anything to offer.
		feeder.clearContent();
		level.setBlock(new BlockPos(0, 64, 5), ModBlocks.BIRD_BATH.defaultBlockState(), 3);
		tick(300);
		feeder.setItem(0, new ItemStack(Items.WHEAT_SEEDS, 3));
		// Refilled, but with the player 40 blocks away.
		player.setPos(40, 64, 0);
		tick(300);
		assertTrue(visitors().isEmpty());
		// The countdown waited while the feeder was empty and unwatched.
		player.setPos(3, 64, 3);
		tick(99);
		assertTrue(visitors().isEmpty());
		tick(1);
		assertEquals(1, visitors().size());
	}

	@Test
	void removingAFeederOrABathTakesItsVisitorsAway() {
		feeder(Items.WHEAT_SEEDS);
		tick(100);
		Mob atFeeder = visitors().get(0);
		// Replacing the feeder with a watered bath must remove the feeder's visitor at once.
		level.setBlock(SITE, ModBlocks.BIRD_BATH.defaultBlockState().setValue(WATER_LEVEL, 1), 3);
		assertTrue(atFeeder.isRemoved());
		tick(100);
		Mob atBath = visitors().get(0);
		level.setBlock(SITE, Blocks.AIR.defaultBlockState(), 3);
		assertTrue(atBath.isRemoved());
	}

	@Test
	void aVisitorThatCannotReachTheFeederLeavesWithoutEating() {
		BirdFeederBlockEntity feeder = feeder(Items.WHEAT_SEEDS);
		// Stone columns at x or z of plus or minus 3, from y 63 to 69, wall the feeder in; the y
		// loop runs only on those ring columns.
		for (int x = -3; x <= 3; x++) {
			for (int z = -3; z <= 3; z++) {
				for (int y = 63; y <= 69 && Math.max(Math.abs(x), Math.abs(z)) == 3; y++) {
					level.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 3);
				}
			}
		}
		tick(100);
		visitUntilGone();
		// No eating sound, and all three items are left.
		assertEquals(0, sent(SoundEvents.PARROT_EAT));
		assertEquals(3, feeder.getFeed().getCount());
	}
}
