// Stand-in for Minecraft's ClientLevel: a client-side level with a biome water colour per position.
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level implements BlockAndTintGetter {
	private final Map<BlockPos, Integer> waterColors = new HashMap<>();

	public ClientLevel() { super(true); }
	public void setWaterColor(BlockPos pos, int color) { waterColors.put(pos, color); }
	@Override public int getWaterColor(BlockPos pos) { return waterColors.getOrDefault(pos, 0x3F76E4); }
}
