/*
 * The feeder block's state records how it is mounted, which way it faces, what kind of feed it
 * shows, and a fill level from 0 to 8. Placement picks the mount from the clicked face and refuses
 * spots without centre support, and any neighbour change turns the block to air once that support
 * is gone. Using a feed-tagged item passes one item to the block entity on the server, and the
 * block entity keeps CONTENT and FEED_LEVEL in step. A server-only ticker drives bird visits.
 */
package de.pellavik.birdfeeder.block;

import com.mojang.serialization.MapCodec;

import de.pellavik.birdfeeder.ModBlockEntities;
import de.pellavik.birdfeeder.ModTags;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class BirdFeederBlock extends Block implements EntityBlock {
	/**
	 * simpleCodec relies on the single Properties constructor below.
	 */
	public static final MapCodec<BirdFeederBlock> CODEC = simpleCodec(BirdFeederBlock::new);

	public enum FeederMount implements StringRepresentable {
		FLOOR("floor"), CEILING("ceiling"), WALL("wall");

		private final String name;

		FeederMount(String name) {
			this.name = name;
		}

		@Override
		public String getSerializedName() {
			return name;
		}
	}

	public enum FeederContent implements StringRepresentable {
		SEED("seed"), FLOWER("flower"), CRYSTAL("crystal");

		private final String name;

		FeederContent(String name) {
			this.name = name;
		}

		@Override
		public String getSerializedName() {
			return name;
		}
	}

	public static final EnumProperty<FeederMount> MOUNT = EnumProperty.create("mount", FeederMount.class);
	public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
	public static final EnumProperty<FeederContent> CONTENT =
			EnumProperty.create("content", FeederContent.class);
	/**
	 * Set only by the block entity from its stack size. 0 means empty.
	 */
	public static final IntegerProperty FEED_LEVEL =
			IntegerProperty.create("feed_level", 0, 8);

	/**
	 * Floor shape: a 4×4 post up to 7 pixels, with a 12×12 body from 7 to 16 pixels.
	 */
	private static final VoxelShape FLOOR_SHAPE = Shapes.or(
			box(6, 0, 6, 10, 7, 10),
			box(2, 7, 2, 14, 16, 14)
	);
	/**
	 * Ceiling and wall mounts share one body-only shape, from 5 to 16 pixels.
	 */
	private static final VoxelShape HANGING_SHAPE = box(2, 5, 2, 14, 16, 14);

	public BirdFeederBlock(Properties settings) {
		super(settings);
		// Default state: on the floor, facing north, showing seed, empty.
		registerDefaultState(defaultBlockState()
				.setValue(MOUNT, FeederMount.FLOOR)
				.setValue(FACING, Direction.NORTH)
				.setValue(CONTENT, FeederContent.SEED)
				.setValue(FEED_LEVEL, 0));
	}

	@Override
	protected MapCodec<? extends Block> codec() {
		return CODEC;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(MOUNT, FACING, CONTENT, FEED_LEVEL);
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return state.getValue(MOUNT) == FeederMount.FLOOR ? FLOOR_SHAPE : HANGING_SHAPE;
	}

	@Nullable
	@Override
	public BlockState getStateForPlacement(BlockPlaceContext ctx) {
		Direction side = ctx.getClickedFace();
		BlockState state;
		// A top face places the feeder on the floor and a bottom face hangs it from the ceiling.
		// On a side face it is wall-mounted facing that face, so clicking a block's east face
		// gives FACING east, held by that block to the west.
		if (side == Direction.UP) {
			state = defaultBlockState().setValue(MOUNT, FeederMount.FLOOR).setValue(FACING, ctx.getHorizontalDirection());
		} else if (side == Direction.DOWN) {
			state = defaultBlockState().setValue(MOUNT, FeederMount.CEILING).setValue(FACING, ctx.getHorizontalDirection());
		} else {
			state = defaultBlockState().setValue(MOUNT, FeederMount.WALL).setValue(FACING, side);
		}
		// Returning null cancels the placement when the chosen support is missing.
		return canSurvive(state, ctx.getLevel(), ctx.getClickedPos()) ? state : null;
	}

	@Override
	protected boolean canSurvive(BlockState state, LevelReader world, BlockPos pos) {
		return switch (state.getValue(MOUNT)) {
			// Each mount needs centre support on the face of the neighbour that touches the
			// feeder.
			case FLOOR -> canSupportCenter(world, pos.below(), Direction.UP);
			case CEILING -> canSupportCenter(world, pos.above(), Direction.DOWN);
			case WALL -> {
				Direction facing = state.getValue(FACING);
				yield canSupportCenter(world, pos.relative(facing.getOpposite()), facing);
			}
		};
	}

	@Override
	protected BlockState updateShape(BlockState state, LevelReader world, ScheduledTickAccess tickView, BlockPos pos,
			Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
		// Any neighbour change rechecks the mount's support and replaces the block with air when
		// it fails.
		return canSurvive(state, world, pos) ? state : Blocks.AIR.defaultBlockState();
	}

	@Override
	protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level world, BlockPos pos,
			Player player, InteractionHand hand, BlockHitResult hit) {
		// Items outside the feed tag fall through to empty-hand handling.
		if (!stack.is(ModTags.FEED)) {
			return InteractionResult.TRY_WITH_EMPTY_HAND;
		}
		// The client reports success at once; only the server inserts the item.
		if (world.isClientSide()) {
			return InteractionResult.SUCCESS;
		}
		if (world.getBlockEntity(pos) instanceof BirdFeederBlockEntity be) {
			// In creative mode a copy is passed, so the shrink inside addFeed leaves the player's
			// stack unchanged.
			ItemStack source = player.getAbilities().instabuild ? stack.copy() : stack;
			// addFeed refuses a full feeder or a different feed item, and those cases fall through
			// below.
			if (be.addFeed(source)) {
				// Pitch varies randomly between 1.0 and 1.2.
				world.playSound(null, pos, SoundEvents.COMPOSTER_FILL, SoundSource.BLOCKS, 0.8f,
						1.0f + world.getRandom().nextFloat() * 0.2f);
				return InteractionResult.SUCCESS;
			}
		}
		return InteractionResult.TRY_WITH_EMPTY_HAND;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new BirdFeederBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level world, BlockState state, BlockEntityType<T> type) {
		// No ticker on the client, so visit logic runs only on the server.
		if (world.isClientSide()) {
			return null;
		}
		// Only the feeder's own block entity type gets the ticker.
		return type == ModBlockEntities.BIRD_FEEDER
				? (lvl, pos, st, be) -> BirdFeederBlockEntity.serverTick(lvl, pos, st, (BirdFeederBlockEntity) be)
				: null;
	}

	@Override
	public void animateTick(BlockState state, Level world, BlockPos pos, RandomSource random) {
		// Occasional sparkle while the feeder holds feed.
		if (state.getValue(FEED_LEVEL) > 0 && random.nextInt(8) == 0) {
			// Particles appear over the middle 0.4 of the block at 0.6 height and drift slowly
			// upward.
			world.addParticle(ParticleTypes.HAPPY_VILLAGER,
					pos.getX() + 0.3 + random.nextDouble() * 0.4, pos.getY() + 0.6,
					pos.getZ() + 0.3 + random.nextDouble() * 0.4, 0, 0.02, 0);
		}
	}
}
