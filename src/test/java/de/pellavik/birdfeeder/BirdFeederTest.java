/*
 * Exercises the feeder block through a simulated player holding and using items. It covers
 * placement on floor, ceiling and wall, breaking when support goes, filling by hand and by hopper,
 * and the 64-item cap. It also covers saving and loading, drops, and the client-side particles and
 * shape. Helpers place a feeder on the stone, fill it one use at a time, and read the four state
 * properties as one string. Another helper sums the items lying in dropped entities. Tests compare
 * the state string rather than checking each property alone.
 */
package de.pellavik.birdfeeder;

import static de.pellavik.birdfeeder.block.BirdFeederBlock.*;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import de.pellavik.birdfeeder.block.BirdFeederBlockEntity;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;

import org.junit.jupiter.api.Test;

class BirdFeederTest extends WorldTest {
	/**
	 * Using a held feeder on the top face of STONE places it at SITE, which is STONE.above().
	 */
	BirdFeederBlockEntity placeFeeder() {
		hold(ModBlocks.BIRD_FEEDER, 1);
		use(STONE, UP);
		return (BirdFeederBlockEntity) level.getBlockEntity(SITE);
	}

	/** Uses count items of feed on the feeder, one at a time; returns how many are left in hand. */
	int fill(ItemLike feed, int count) {
		ItemStack held = hold(feed, count);
		for (int i = 0; i < count; i++) {
			use(SITE, UP);
		}
		// This is the very stack in the player's hand, so items consumed by the uses show in its
		// count.
		return held.getCount();
	}

	String look(BlockPos pos) {
		BlockState state = level.getBlockState(pos);
		// Mount, facing, content and feed level joined by spaces, for example "floor south seed
		// 8".
		return state.getValue(MOUNT).getSerializedName() + " " + state.getValue(FACING).getSerializedName()
				+ " " + state.getValue(CONTENT).getSerializedName() + " " + state.getValue(FEED_LEVEL);
	}

	int dropped() {
		// Only item entities add their stack size; every other entity, such as the player, adds 0.
		return level.getEntities().stream().mapToInt(e -> e instanceof ItemEntity drop ? drop.getItem().getCount() : 0).sum();
	}

	@Test
	void placesOnFloorCeilingAndWallButNotWithoutSupport() {
		// Yaw 90 gives floor(90 / 90 + 0.5) = 1, which is west, so floor and ceiling feeders face
		// west, while the wall feeder takes the clicked face, east.
		player.setYRot(90);
		ItemStack held = hold(ModBlocks.BIRD_FEEDER, 4);
		use(STONE, UP);
		use(STONE, DOWN);
		use(STONE, EAST);
		assertEquals(List.of("floor west seed 0", "ceiling west seed 0", "wall east seed 0"),
				List.of(look(SITE), look(STONE.below()), look(STONE.relative(EAST))));
		// The north face of the floor feeder would place a feeder with nothing to stand on, so the
		// test expects FAIL and an empty block there.
		assertEquals(InteractionResult.FAIL, use(SITE, NORTH));
		assertTrue(level.isEmptyBlock(SITE.relative(NORTH)));
		// Four were held and three were placed, so the refused use consumed nothing.
		assertEquals(1, held.getCount());
	}

	@Test
	void losingSupportTurnsItIntoAirAndDropsTheFeed() {
		placeFeeder();
		fill(Items.WHEAT_SEEDS, 3);
		// Removing the stone under the feeder must remove the feeder and drop the three seeds
		// inside.
		level.setBlock(STONE, Blocks.AIR.defaultBlockState(), 3);
		assertTrue(level.isEmptyBlock(SITE));
		assertEquals(3, dropped());
	}

	@Test
	void fillsByHandOneItemPerUse() {
		BirdFeederBlockEntity feeder = placeFeeder();
		ItemStack poppies = hold(Items.POPPY, 10);
		assertEquals(InteractionResult.SUCCESS, use(SITE, UP));
		assertEquals(9, poppies.getCount());
		assertEquals(1, sent(SoundEvents.COMPOSTER_FILL));
		// With instabuild set, the use still adds feed but leaves the held stack at 9.
		player.getAbilities().instabuild = true;
		use(SITE, UP);
		assertEquals(9, poppies.getCount());
		// Two items in the feeder show as feed level 1.
		assertEquals(2, feeder.getFeed().getCount());
		assertEquals("floor south flower 1", look(SITE));
	}

	@Test
	void refusesOtherItemsStopsAt64AndShowsLevelAndContent() {
		BirdFeederBlockEntity feeder = placeFeeder();
		// Expected feed level after each of nine shards: counts 1 to 8 show 1 and count 9 shows 2,
		// consistent with level = ceil(count / 8), so 64 items give 8.
		int[] levels = {1, 1, 1, 1, 1, 1, 1, 1, 2};
		for (int level : levels) {
			fill(Items.AMETHYST_SHARD, 1);
			assertEquals("floor south crystal " + level, look(SITE));
		}
		// Melon seeds are refused while crystals are inside, so the single seed stays in hand.
		assertEquals(1, fill(Items.MELON_SEEDS, 1));
		ItemStack stick = hold(Items.STICK, 1);
		// A stick is not feed, so the use falls through to an empty-hand try and the stick is
		// kept.
		assertEquals(InteractionResult.TRY_WITH_EMPTY_HAND, use(SITE, UP));
		assertEquals(1, stick.getCount());
		feeder.clearContent();
		// After clearing, the level drops to 0 but the content is expected to keep reading
		// crystal.
		assertEquals("floor south crystal 0", look(SITE));
		// 65 uses with 65 seeds put 64 in, leave one in hand, and reach level 8.
		assertEquals(1, fill(Items.BEETROOT_SEEDS, 65));
		assertEquals("floor south seed 8", look(SITE));
	}

	@Test
	void hopperPutsFeedInUnderTheSameRulesAndTakesNothingOut() {
		BirdFeederBlockEntity feeder = placeFeeder();
		// The stack a hopper would offer; split(1) below takes one item off it, leaving 4.
		ItemStack hopper = new ItemStack(Items.DANDELION, 5);
		assertTrue(feeder.canPlaceItemThroughFace(0, hopper, UP));
		feeder.setItem(0, hopper.split(1));
		assertEquals("floor south flower 1", look(SITE));
		// A poppy differs from the dandelion already inside, so it is refused, and a stick is not
		// feed at all.
		assertFalse(feeder.canPlaceItemThroughFace(0, new ItemStack(Items.POPPY), UP));
		assertFalse(feeder.canPlaceItemThroughFace(0, new ItemStack(Items.STICK), UP));
		// Taking items out through the bottom face is refused.
		assertFalse(feeder.canTakeItemThroughFace(0, feeder.getItem(0), DOWN));
		// Setting 99 is expected to clamp to 64, after which even matching dandelions are refused.
		feeder.setItem(0, new ItemStack(Items.DANDELION, 99));
		assertEquals(64, feeder.getItem(0).getCount());
		assertFalse(feeder.canPlaceItemThroughFace(0, hopper, UP));
	}

	@Test
	void savedFeedLoadsBackAndAnEmptyFeederSavesNone() {
		BirdFeederBlockEntity feeder = placeFeeder();
		// The empty feeder must write no Feed key.
		ValueOutput out = new ValueOutput();
		feeder.saveWithoutMetadata(out);
		assertFalse(out.json().has("Feed"));
		fill(Items.PUMPKIN_SEEDS, 5);
		// Saved again into the same output after five pumpkin seeds went in; that JSON is then
		// loaded into a fresh entity.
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
		// Filling changes the state's feed level but must drop nothing while the block stands.
		assertEquals(0, dropped());
		level.setBlock(SITE, Blocks.AIR.defaultBlockState(), 3);
		assertEquals(9, dropped());
	}

	@Test
	void sparklesOnlyWithFeedAndHangsWithADifferentShape() {
		ClientLevel client = new ClientLevel();
		BlockState empty = ModBlocks.BIRD_FEEDER.defaultBlockState();
		// A fixed seed keeps the 100 draws per round repeatable.
		RandomSource random = new RandomSource(1);
		for (int feed = 0; feed < 2; feed++) {
			for (int i = 0; i < 100; i++) {
				ModBlocks.BIRD_FEEDER.animateTick(empty.setValue(FEED_LEVEL, feed), client, SITE, random);
			}
			// effects is never cleared, so level 0 must add no sparkle and level 1 must add at
			// least one.
			assertEquals(feed == 1, client.effects.contains(ParticleTypes.HAPPY_VILLAGER));
		}
		// The floor feeder's post reaches its bottom face; a hanging one doesn't.
		client.setBlock(SITE, empty, 3);
		// STONE is just a second position in the separate client level, holding a ceiling-mounted
		// feeder.
		client.setBlock(STONE, empty.setValue(MOUNT, FeederMount.CEILING), 3);
		assertTrue(Block.canSupportCenter(client, SITE, DOWN));
		assertFalse(Block.canSupportCenter(client, STONE, DOWN));
	}
}
