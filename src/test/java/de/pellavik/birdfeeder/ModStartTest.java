package de.pellavik.birdfeeder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class ModStartTest extends WorldTest {
	@Test
	void startRegistersBothBlocksWithItemsAndBlockEntitiesInTheTab() {
		assertSame(ModBlocks.BIRD_FEEDER, BuiltInRegistries.BLOCK.getValue(BirdFeeder.id("bird_feeder")));
		assertSame(ModBlocks.BIRD_BATH, BuiltInRegistries.BLOCK.getValue(BirdFeeder.id("bird_bath")));
		assertSame(ModBlocks.BIRD_FEEDER.asItem(), BuiltInRegistries.ITEM.getValue(BirdFeeder.id("bird_feeder")));
		assertSame(ModBlocks.BIRD_BATH.asItem(), BuiltInRegistries.ITEM.getValue(BirdFeeder.id("bird_bath")));
		assertSame(ModBlockEntities.BIRD_FEEDER, BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(BirdFeeder.id("bird_feeder")));
		assertSame(ModBlockEntities.BIRD_BATH, BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(BirdFeeder.id("bird_bath")));
		assertTrue(ModBlockEntities.BIRD_BATH.isValid(ModBlocks.BIRD_BATH.defaultBlockState()));
		assertEquals(List.of(ModBlocks.BIRD_FEEDER.asItem(), ModBlocks.BIRD_BATH.asItem()),
				CreativeModeTabs.buildContents(CreativeModeTabs.FUNCTIONAL_BLOCKS).stream().map(ItemStack::getItem).toList());
	}

	@Test
	void clientTintsTheBathWithTheBiomeWaterColour() {
		BlockTintSource tint = BlockColorRegistry.get(ModBlocks.BIRD_BATH).get(0);
		BlockState bath = ModBlocks.BIRD_BATH.defaultBlockState();
		ClientLevel client = new ClientLevel();
		client.setWaterColor(SITE, 0x123456);
		assertEquals(0x123456, tint.colorInWorld(bath, client, SITE));
		assertEquals(0x3F76E4, tint.colorInWorld(bath, null, SITE));
		assertEquals(0x3F76E4, tint.colorInWorld(bath, client, null));
		assertEquals(0x3F76E4, tint.color(bath));
	}
}
