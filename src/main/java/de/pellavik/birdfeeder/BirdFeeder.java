/*
 * Registers the mod's blocks and block entities at startup and lists the feeder and bath in the
 * functional-blocks creative tab; id builds identifiers in the mod's namespace for the other
 * classes.
 */
package de.pellavik.birdfeeder;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTabs;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BirdFeeder implements ModInitializer {
	public static final String MOD_ID = "birdfeeder";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	@Override
	public void onInitialize() {
		ModBlocks.init();
		// The empty init only loads ModBlockEntities, whose static fields do the registering.
		ModBlockEntities.init();

		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS).register(entries -> {
			entries.accept(ModBlocks.BIRD_FEEDER);
			entries.accept(ModBlocks.BIRD_BATH);
		});

		LOGGER.info("[Bird Feeder] initialized");
	}
}
