// Stand-in for Minecraft's BlockState: a block with a value for each of its properties.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;

public record BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
	public Block getBlock() { return block; }
	public boolean is(Block other) { return block == other; }
	public boolean isAir() { return block == Blocks.AIR; }

	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T getValue(Property<T> property) {
		if (!values.containsKey(property)) throw new IllegalArgumentException("No property " + property.getName());
		return (T) values.get(property);
	}

	/**
	 * Builds a new state on each call, so equal states match only through the record's equals;
	 * Minecraft returns one shared instance for each combination of values, so == works there.
	 */
	public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
		getValue(property);
		if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException(value + " for " + property.getName());
		Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
		copy.put(property, value);
		return new BlockState(block, copy);
	}

	public VoxelShape getShape(BlockGetter level, BlockPos pos) {
		return block.getShape(this, level, pos, CollisionContext.empty());
	}

	public BlockState updateShape(LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction,
			BlockPos neighborPos, BlockState neighborState, RandomSource random) {
		return block.updateShape(this, level, ticks, pos, direction, neighborPos, neighborState, random);
	}

	public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
		return block.useItemOn(stack, this, level, hit.pos(), player, hand, hit);
	}

	public void affectNeighborsAfterRemoval(ServerLevel level, BlockPos pos, boolean moved) {
		block.affectNeighborsAfterRemoval(this, level, pos, moved);
	}
}
