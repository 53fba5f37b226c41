// Stand-in for Minecraft's Container: an inventory that hoppers and players use.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface Container {
	int getContainerSize();
	boolean isEmpty();
	ItemStack getItem(int slot);
	ItemStack removeItem(int slot, int amount);
	ItemStack removeItemNoUpdate(int slot);
	void setItem(int slot, ItemStack stack);
	default int getMaxStackSize() { return 99; }
	void setChanged();
	boolean stillValid(Player player);
	void clearContent();

	/**
	 * Fixed 8-block reach from the centre here; Minecraft uses the player's block interaction
	 * range.
	 */
	static boolean stillValidBlockEntity(BlockEntity be, Player player) {
		BlockPos pos = be.getBlockPos();
		return be.getLevel() != null && be.getLevel().getBlockEntity(pos) == be
				&& player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64;
	}
}
