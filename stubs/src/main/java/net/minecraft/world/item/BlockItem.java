// Stand-in for Minecraft's BlockItem: an item that places its block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
		BY_BLOCK.put(block, this);
	}

	public InteractionResult place(BlockPlaceContext ctx) {
		BlockPos pos = ctx.getClickedPos();
		// Only air can be replaced here, and the game's canSurvive and collision checks are
		// skipped.
		BlockState state = ctx.getLevel().isEmptyBlock(pos) ? block.getStateForPlacement(ctx) : null;
		if (state == null) return InteractionResult.FAIL;
		ctx.getLevel().setBlock(pos, state, 11);
		if (!ctx.player().getAbilities().instabuild) ctx.getItemInHand().shrink(1);
		return InteractionResult.SUCCESS;
	}
}
