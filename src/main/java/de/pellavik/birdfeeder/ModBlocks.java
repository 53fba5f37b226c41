/*
 * Registers the mod's two blocks, each with a block item under the same id. Both are static
 * fields, so their initializers register them when the class first loads, and init() only triggers
 * that load. register builds a block key from BirdFeeder.id(name), gives the factory properties
 * already carrying that key, and registers the block. It then registers a BlockItem for that block
 * under an item key made from the same name.
 */
package de.pellavik.birdfeeder;

import de.pellavik.birdfeeder.block.BirdBathBlock;
import de.pellavik.birdfeeder.block.BirdFeederBlock;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class ModBlocks {
	private ModBlocks() {
	}

	/**
	 * Static initializers run in textual order, so the feeder is registered before the bath.
	 */
	public static final BirdFeederBlock BIRD_FEEDER = register("bird_feeder", BirdFeederBlock::new);
	public static final BirdBathBlock BIRD_BATH = register("bird_bath", BirdBathBlock::new);

	/**
	 * Registers the block and its block item under the same id.
	 */
	private static <B extends Block> B register(String name, Function<BlockBehaviour.Properties, B> factory) {
		ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, BirdFeeder.id(name));
		// The key is set on the properties before the factory runs, so the constructor receives
		// properties bound to the id the block is registered under.
		B block = Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(BlockBehaviour.Properties.of().setId(key)));
		ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, BirdFeeder.id(name));
		// useBlockDescriptionPrefix gives the item the block's translation key, so both show one
		// name.
		Registry.register(BuiltInRegistries.ITEM, itemKey,
				new BlockItem(block, new Item.Properties().setId(itemKey).useBlockDescriptionPrefix()));
		return block;
	}

	/**
	 * Empty on purpose: calling it forces class loading, which runs the registrations above during
	 * mod init.
	 */
	public static void init() {
	}
}
