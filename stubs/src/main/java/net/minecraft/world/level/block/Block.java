// Stand-in for Minecraft's Block: states, placement, support and drops.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import java.util.*;
import java.util.function.Function;
import net.minecraft.core.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.*;

public class Block extends BlockBehaviour implements ItemLike {
	public static final MapCodec<Block> CODEC = simpleCodec(Block::new);
	public static final int UPDATE_ALL = 3;

	private BlockState defaultState;

	public Block(Properties properties) {
		super(properties);
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
		createBlockStateDefinition(builder);
		Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
		builder.properties.forEach(p -> values.put(p, p.getPossibleValues().get(0)));
		defaultState = new BlockState(this, values);
	}

	public static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) { return new MapCodec<>(factory); }
	@Override protected MapCodec<? extends Block> codec() { return CODEC; }

	protected static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
		return Shapes.box(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
	}

	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
	}

	protected final void registerDefaultState(BlockState state) { defaultState = state; }
	public final BlockState defaultBlockState() { return defaultState; }
	public BlockState getStateForPlacement(BlockPlaceContext ctx) { return defaultBlockState(); }
	public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {}
	@Override public Item asItem() { return Item.BY_BLOCK.get(this); }

	public static boolean canSupportCenter(LevelReader level, BlockPos pos, Direction direction) {
		int axis = direction.getStepX() != 0 ? 0 : direction.getStepY() != 0 ? 1 : 2;
		boolean positive = direction.getStepX() + direction.getStepY() + direction.getStepZ() > 0;
		// A single box must reach the face and span its center; the game lets the face's whole
		// support shape cover a small central square.
		for (double[] box : level.getBlockState(pos).getShape(level, pos).boxes()) {
			boolean covers = positive ? box[axis + 3] >= 1 : box[axis] <= 0;
			for (int i = 0; i < 3; i++) covers &= i == axis || (box[i] <= 0.5 && box[i + 3] >= 0.5);
			if (covers) return true;
		}
		return false;
	}

	/**
	 * Spawns even for an empty stack or on the client, with no random offset, unlike the game.
	 */
	public static void popResource(Level level, BlockPos pos, ItemStack stack) {
		level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
	}
}
