// Stand-in for Minecraft's BlockAndTintGetter: blocks plus the biome water colour at a position.
package net.minecraft.client.renderer.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public interface BlockAndTintGetter extends BlockGetter {
	int getWaterColor(BlockPos pos);
}
