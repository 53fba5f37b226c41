package de.pellavik.birdfeeder;

import static de.pellavik.birdfeeder.block.BirdFeederBlock.*;
import static org.junit.jupiter.api.Assertions.*;

import de.pellavik.birdfeeder.block.BirdFeederBlockEntity;

import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;

import org.junit.jupiter.api.Test;

class BirdFeederTest extends WorldTest {
	BirdFeederBlockEntity placeFeeder() {
		hold(ModBlocks.BIRD_FEEDER, 1);
		use(STONE, Direction.UP);
		return (BirdFeederBlockEntity) level.getBlockEntity(SITE);
	}

	int fill(ItemLike feed, int uses) {
		ItemStack held = hold(feed, uses);
		for (int i = 0; i < uses; i++) {
			use(SITE, Direction.UP);
		}
		return held.getCount();
	}

	int dropped(Item item) {
		return level.getEntities().stream().filter(e -> e instanceof ItemEntity d && d.getItem().is(item))
				.mapToInt(e -> ((ItemEntity) e).getItem().getCount()).sum();
	}

	@Test
	void placesOnFloorCeilingAndWallButNotWithoutSupport() {
		player.setYRot(90);
		ItemStack held = hold(ModBlocks.BIRD_FEEDER, 4);
		use(STONE, Direction.UP);
		use(STONE, Direction.DOWN);
		use(STONE, Direction.EAST);
		assertEquals(Map.of(FeederMount.FLOOR, Direction.WEST, FeederMount.CEILING, Direction.WEST, FeederMount.WALL, Direction.EAST),
				Map.of(level.getBlockState(SITE).getValue(MOUNT), level.getBlockState(SITE).getValue(FACING),
						level.getBlockState(STONE.below()).getValue(MOUNT), level.getBlockState(STONE.below()).getValue(FACING),
						level.getBlockState(STONE.relative(Direction.EAST)).getValue(MOUNT),
						level.getBlockState(STONE.relative(Direction.EAST)).getValue(FACING)));
		assertEquals(InteractionResult.FAIL, use(SITE, Direction.NORTH));
		assertTrue(level.isEmptyBlock(SITE.relative(Direction.NORTH)));
		assertEquals(1, held.getCount());
	}

	@Test
	void losingSupportTurnsItIntoAirAndDropsTheFeed() {
		placeFeeder();
		fill(Items.WHEAT_SEEDS, 3);
		level.setBlock(STONE, Blocks.AIR.defaultBlockState(), 3);
		assertTrue(level.isEmptyBlock(SITE));
		assertEquals(3, dropped(Items.WHEAT_SEEDS));
	}

	@Test
	void fillsByHandOneItemPerUse() {
		BirdFeederBlockEntity feeder = placeFeeder();
		ItemStack poppies = hold(Items.POPPY, 10);
		assertEquals(InteractionResult.SUCCESS, use(SITE, Direction.UP));
		assertEquals(9, poppies.getCount());
		assertEquals(1, sent(SoundEvents.COMPOSTER_FILL));
		player.getAbilities().instabuild = true;
		use(SITE, Direction.UP);
		assertEquals(9, poppies.getCount());
		assertEquals(2, feeder.getFeed().getCount());
		assertEquals(FeederContent.FLOWER, level.getBlockState(SITE).getValue(CONTENT));
	}

	@Test
	void refusesOtherFeedAndNonFeedAndStopsAt64() {
		BirdFeederBlockEntity feeder = placeFeeder();
		fill(Items.WHEAT_SEEDS, 1);
		for (Item other : new Item[] {Items.MELON_SEEDS, Items.STICK}) {
			hold(other, 1);
			assertEquals(InteractionResult.TRY_WITH_EMPTY_HAND, use(SITE, Direction.UP));
			assertEquals(1, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
		}
		assertEquals(1, fill(Items.WHEAT_SEEDS, 64));
		assertEquals(64, feeder.getFeed().getCount());
	}

	@Test
	void feedLevelRoundsUpPerEightItemsAndContentFollowsTheTag() {
		BirdFeederBlockEntity feeder = placeFeeder();
		int[] levels = {0, 1, 1, 1, 1, 1, 1, 1, 1, 2};
		for (int count = 1; count < levels.length; count++) {
			fill(Items.AMETHYST_SHARD, 1);
			assertEquals(levels[count], level.getBlockState(SITE).getValue(FEED_LEVEL));
		}
		assertEquals(FeederContent.CRYSTAL, level.getBlockState(SITE).getValue(CONTENT));
		feeder.clearContent();
		assertEquals(0, level.getBlockState(SITE).getValue(FEED_LEVEL));
		fill(Items.BEETROOT_SEEDS, 64);
		assertEquals(8, level.getBlockState(SITE).getValue(FEED_LEVEL));
		assertEquals(FeederContent.SEED, level.getBlockState(SITE).getValue(CONTENT));
	}

	@Test
	void hopperPutsFeedInUnderTheSameRulesAndTakesNothingOut() {
		BirdFeederBlockEntity feeder = placeFeeder();
		ItemStack hopper = new ItemStack(Items.DANDELION, 5);
		assertTrue(feeder.canPlaceItemThroughFace(0, hopper, Direction.UP));
		feeder.setItem(0, hopper.split(1));
		assertEquals(1, level.getBlockState(SITE).getValue(FEED_LEVEL));
		assertFalse(feeder.canPlaceItemThroughFace(0, new ItemStack(Items.POPPY), Direction.UP));
		assertFalse(feeder.canPlaceItemThroughFace(0, new ItemStack(Items.STICK), Direction.UP));
		assertFalse(feeder.canTakeItemThroughFace(0, feeder.getItem(0), Direction.DOWN));
		feeder.setItem(0, new ItemStack(Items.DANDELION, 99));
		assertEquals(64, feeder.getItem(0).getCount());
		assertFalse(feeder.canPlaceItemThroughFace(0, new ItemStack(Items.DANDELION), Direction.UP));
	}

	@Test
	void savedFeedLoadsBackAndAnEmptyFeederSavesNone() {
		BirdFeederBlockEntity feeder = placeFeeder();
		ValueOutput empty = new ValueOutput();
		feeder.saveWithoutMetadata(empty);
		assertFalse(empty.json().has("Feed"));
		fill(Items.PUMPKIN_SEEDS, 5);
		ValueOutput out = new ValueOutput();
		feeder.saveWithoutMetadata(out);
		BirdFeederBlockEntity loaded = new BirdFeederBlockEntity(SITE, level.getBlockState(SITE));
		loaded.loadWithComponents(new ValueInput(out.json()));
		assertTrue(loaded.getFeed().is(Items.PUMPKIN_SEEDS));
		assertEquals(5, loaded.getFeed().getCount());
	}

	@Test
	void breakingDropsTheFeedButALevelChangeDropsNothing() {
		placeFeeder();
		fill(Items.WHEAT_SEEDS, 9);
		assertEquals(2, level.getBlockState(SITE).getValue(FEED_LEVEL));
		assertEquals(0, dropped(Items.WHEAT_SEEDS));
		level.setBlock(SITE, Blocks.AIR.defaultBlockState(), 3);
		assertEquals(9, dropped(Items.WHEAT_SEEDS));
	}

	@Test
	void sparklesOnlyWithFeedAndHangsWithADifferentShape() {
		ClientLevel client = new ClientLevel();
		BlockState empty = ModBlocks.BIRD_FEEDER.defaultBlockState();
		RandomSource random = new RandomSource(1);
		for (int i = 0; i < 100; i++) {
			ModBlocks.BIRD_FEEDER.animateTick(empty, client, SITE, random);
		}
		assertTrue(client.effects.isEmpty());
		for (int i = 0; i < 100; i++) {
			ModBlocks.BIRD_FEEDER.animateTick(empty.setValue(FEED_LEVEL, 1), client, SITE, random);
		}
		assertTrue(client.effects.contains(ParticleTypes.HAPPY_VILLAGER));
		// The floor feeder's post reaches its bottom face; a hanging one doesn't.
		client.setBlock(SITE, empty, 3);
		client.setBlock(STONE, empty.setValue(MOUNT, FeederMount.CEILING), 3);
		assertTrue(Block.canSupportCenter(client, SITE, Direction.DOWN));
		assertFalse(Block.canSupportCenter(client, STONE, Direction.DOWN));
	}
}
