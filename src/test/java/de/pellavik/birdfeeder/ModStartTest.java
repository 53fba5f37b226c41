/*
 * Checks what the launcher's start leaves behind. Both blocks, their items and their block entity
 * types must be registered under the mod's ids, feeder first. Those two items must make up the
 * whole Functional Blocks tab. The bath's client tint must follow the biome water colour at its
 * position.
 */
package de.pellavik.birdfeeder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class ModStartTest extends WorldTest {
	<T> List<T> registered(Registry<T> registry) {
		// Looks each id up in turn, so the resulting lists compare position by position with the
		// expected order.
		return Stream.of("bird_feeder", "bird_bath").map(name -> registry.getValue(BirdFeeder.id(name))).toList();
	}

	@Test
	void startRegistersBothBlocksWithItemsAndBlockEntitiesInTheTab() {
		List<?> items = List.of(ModBlocks.BIRD_FEEDER.asItem(), ModBlocks.BIRD_BATH.asItem());
		assertEquals(List.of(ModBlocks.BIRD_FEEDER, ModBlocks.BIRD_BATH), registered(BuiltInRegistries.BLOCK));
		assertEquals(items, registered(BuiltInRegistries.ITEM));
		assertEquals(List.of(ModBlockEntities.BIRD_FEEDER, ModBlockEntities.BIRD_BATH), registered(BuiltInRegistries.BLOCK_ENTITY_TYPE));
		// The tab must hold exactly these two items, in this order.
		assertEquals(items, CreativeModeTabs.buildContents(CreativeModeTabs.FUNCTIONAL_BLOCKS).stream().map(ItemStack::getItem).toList());
	}

	@Test
	void clientTintsTheBathWithTheBiomeWaterColour() {
		BlockTintSource tint = BlockColorRegistry.get(ModBlocks.BIRD_BATH).get(0);
		BlockState bath = ModBlocks.BIRD_BATH.defaultBlockState();
		ClientLevel client = new ClientLevel();
		// Only SITE gets a custom colour, so a match proves the tint reads the level at the given
		// position.
		client.setWaterColor(SITE, 0x123456);
		assertEquals(0x123456, tint.colorInWorld(bath, client, SITE));
		// With no level, no position or no world at all, the tint is expected to fall back to the
		// same fixed 0x3F76E4.
		assertEquals(0x3F76E4, tint.colorInWorld(bath, null, SITE));
		assertEquals(0x3F76E4, tint.colorInWorld(bath, client, null));
		assertEquals(0x3F76E4, tint.color(bath));
	}
}
