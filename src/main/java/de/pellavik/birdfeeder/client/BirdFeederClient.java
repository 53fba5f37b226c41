package de.pellavik.birdfeeder.client;

import de.pellavik.birdfeeder.ModBlocks;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Client-side setup. Registers the water tint for the bird bath so it
 * blends in with the biome's water color.
 */
public class BirdFeederClient implements ClientModInitializer {

    /** Fallback blue, matching vanilla's default water color. */
    private static final int DEFAULT_WATER = 0x3F76E4;

    /**
     * Registers the bird bath's water tint so it follows the biome's water color where a world
     * position is known.
     */
    @Override
    public void onInitializeClient() {
        // The biome's water color in the world, the default color elsewhere.
        BlockTintSource water = new BlockTintSource() {
            @Override
            public int color(BlockState state) {
                // No level or position is available here, so the biome can't be sampled and the
                // fixed default is used.
                return DEFAULT_WATER;
            }

            @Override
            public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
                // Sampling the biome needs both a level and a position; if either is null this
                // falls back to the default blue.
                return level != null && pos != null
                        ? BiomeColors.getAverageWaterColor(level, pos)
                        : DEFAULT_WATER;
            }
        };

        BlockColorRegistry.register(List.of(water), ModBlocks.BIRD_BATH);
    }
}
