// Stand-in for Minecraft's BlockHitResult: the block and the face that a player aims at.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public record BlockHitResult(BlockPos pos, Direction direction) {
}
