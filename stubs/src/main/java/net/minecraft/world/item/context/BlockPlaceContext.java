// Stand-in for Minecraft's BlockPlaceContext: a player placing the held item against a block face.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public record BlockPlaceContext(Player player, InteractionHand hand, BlockHitResult hit) {
	public ItemStack getItemInHand() { return player.getItemInHand(hand); }
	public Level getLevel() { return player.level(); }
	/**
	 * Always the block beyond the hit face; the game uses the clicked block when it is
	 * replaceable.
	 */
	public BlockPos getClickedPos() { return hit.pos().relative(hit.direction()); }
	public Direction getClickedFace() { return hit.direction(); }
	public Direction getHorizontalDirection() { return player.getDirection(); }
}
