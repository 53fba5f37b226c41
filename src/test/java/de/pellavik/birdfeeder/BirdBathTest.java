/*
 * Checks the bath's rain filling in a single test. A bath under open sky gains one level for every
 * 60 rainy ticks and keeps its level while rain stops. It never passes 3, and a bath with a block
 * overhead stays at 0 throughout.
 */
package de.pellavik.birdfeeder;

import static de.pellavik.birdfeeder.block.BirdBathBlock.WATER_LEVEL;
import static org.junit.jupiter.api.Assertions.*;

import de.pellavik.birdfeeder.block.BirdBathBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class BirdBathTest extends WorldTest {
	@Test
	void fillsOneLevelPer60TicksOfRainUnderOpenSkyUpToThree() {
		BlockPos roofed = SITE.relative(Direction.EAST);
		level.setBlock(SITE, ModBlocks.BIRD_BATH.defaultBlockState(), 3);
		level.setBlock(roofed, ModBlocks.BIRD_BATH.defaultBlockState(), 3);
		// Stone two blocks above the east bath roofs it, so it must not fill even while raining.
		level.setBlock(roofed.above().above(), Blocks.STONE.defaultBlockState(), 3);
		BirdBathBlockEntity bath = (BirdBathBlockEntity) level.getBlockEntity(SITE);
		level.setRaining(true);
		// 59 rainy ticks are one short of the 60 a level needs, so there is still no water.
		tick(59);
		assertFalse(bath.hasResource());
		tick(1);
		assertEquals(1, level.getBlockState(SITE).getValue(WATER_LEVEL));
		assertTrue(bath.hasResource());
		level.setRaining(false);
		// Sixty dry ticks are expected to leave the level unchanged.
		tick(60);
		assertEquals(1, level.getBlockState(SITE).getValue(WATER_LEVEL));
		level.setRaining(true);
		// 600 more rainy ticks would be worth ten levels, but the level is expected to stop at 3.
		tick(600);
		assertEquals(3, level.getBlockState(SITE).getValue(WATER_LEVEL));
		assertEquals(0, level.getBlockState(roofed).getValue(WATER_LEVEL));
	}
}
