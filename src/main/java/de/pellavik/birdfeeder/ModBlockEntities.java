/*
 * Registers the block entity types for the feeder and the bath in the built-in registry, each
 * bound to its constructor and block. The registration runs in the static initializers, once, when
 * the class is first loaded.
 */
package de.pellavik.birdfeeder;

import de.pellavik.birdfeeder.block.BirdBathBlockEntity;
import de.pellavik.birdfeeder.block.BirdFeederBlockEntity;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ModBlockEntities {
	private ModBlockEntities() {
	}

	/**
	 * Reads ModBlocks.BIRD_FEEDER during class loading, so that block must already exist when this
	 * class loads.
	 */
	public static final BlockEntityType<BirdFeederBlockEntity> BIRD_FEEDER =
			Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, BirdFeeder.id("bird_feeder"),
					FabricBlockEntityTypeBuilder.create(BirdFeederBlockEntity::new, ModBlocks.BIRD_FEEDER).build());

	public static final BlockEntityType<BirdBathBlockEntity> BIRD_BATH =
			Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, BirdFeeder.id("bird_bath"),
					FabricBlockEntityTypeBuilder.create(BirdBathBlockEntity::new, ModBlocks.BIRD_BATH).build());

	/**
	 * Calling this empty method loads the class, which runs the registrations above.
	 */
	public static void init() {
	}
}
