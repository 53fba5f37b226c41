/*
 * Defines the bird bath block, whose state carries a water level from 0 to 3 that starts at 0.
 * Each placed bath owns a BirdBathBlockEntity. On the server, every tick of an entity of the
 * bath's registered type goes to BirdBathBlockEntity.serverTick. The level lives in the block
 * state, so other code reads it straight from the state at the bath's position, as the tests do.
 */
package de.pellavik.birdfeeder.block;

import com.mojang.serialization.MapCodec;

import de.pellavik.birdfeeder.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

import org.jetbrains.annotations.Nullable;

/**
 * WATER_LEVEL is raised by the block entity when it rains.
 */
public class BirdBathBlock extends Block implements EntityBlock {
	public static final MapCodec<BirdBathBlock> CODEC = simpleCodec(BirdBathBlock::new);

	/**
	 * Inclusive range: a bath holds at most three levels of water, and the tests expect filling to
	 * stop at 3.
	 */
	public static final IntegerProperty WATER_LEVEL = IntegerProperty.create("water_level", 0, 3);

	public BirdBathBlock(Properties settings) {
		super(settings);
		// A newly placed bath starts dry.
		registerDefaultState(defaultBlockState().setValue(WATER_LEVEL, 0));
	}

	@Override
	protected MapCodec<? extends Block> codec() {
		return CODEC;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(WATER_LEVEL);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new BirdBathBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level world, BlockState state, BlockEntityType<T> type) {
		// Ticking only happens on the server.
		if (world.isClientSide()) {
			return null;
		}
		// The type check makes the cast hold.
		return type == ModBlockEntities.BIRD_BATH
				? (lvl, pos, st, be) -> BirdBathBlockEntity.serverTick(lvl, pos, st, (BirdBathBlockEntity) be)
				: null;
	}
}
