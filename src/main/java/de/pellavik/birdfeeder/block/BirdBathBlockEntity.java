/*
 * On the server, the bird bath adds one water level every 60 ticks while rain falls on the block
 * above it, up to level 3. Each tick it also hands itself to a VisitController as a VisitSite.
 * Visitors may come while any water is present, drinking never lowers the level, and the perch
 * point rises with the water.
 */
package de.pellavik.birdfeeder.block;

import de.pellavik.birdfeeder.ModBlockEntities;
import de.pellavik.birdfeeder.visit.VisitController;
import de.pellavik.birdfeeder.visit.VisitSite;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Bird bath: fills up with rain and handles birds coming to drink. */
public class BirdBathBlockEntity extends BlockEntity implements VisitSite {
	private static final int RAIN_INTERVAL = 60;

	private final VisitController visits = new VisitController();
	/**
	 * Starts full, so the first rain check comes 60 ticks after creation.
	 */
	private int rainTimer = RAIN_INTERVAL;

	public BirdBathBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.BIRD_BATH, pos, state);
	}

	public static void serverTick(Level world, BlockPos pos, BlockState state, BirdBathBlockEntity be) {
		if (world instanceof ServerLevel serverWorld) {
			be.tick(serverWorld);
		}
	}

	private void tick(ServerLevel world) {
		// Counts down once per server tick. At zero the timer resets and one level is added if it
		// is raining, so a bath at level 2 in rain becomes 3, and a bath at 3 stays at 3.
		if (--rainTimer <= 0) {
			rainTimer = RAIN_INTERVAL;
			int waterLevel = getBlockState().getValue(BirdBathBlock.WATER_LEVEL);
			if (waterLevel < 3 && world.isRainingAt(worldPosition.above())) {
				// UPDATE_ALL notifies neighbours and clients, so the new water level shows.
				world.setBlock(worldPosition, getBlockState().setValue(BirdBathBlock.WATER_LEVEL, waterLevel + 1), Block.UPDATE_ALL);
			}
		}
		// Visits are ticked on every tick, not only on the ticks with a rain check.
		visits.tick(world, this);
	}

	@Override
	public BlockPos visitPos() {
		return worldPosition;
	}

	@Override
	public boolean hasResource() {
		return getBlockState().getValue(BirdBathBlock.WATER_LEVEL) > 0;
	}

	@Override
	public void consumeResource() {
		// Drinking does not lower the water level.
	}

	@Override
	public Vec3 perchTarget() {
		int waterLevel = getBlockState().getValue(BirdBathBlock.WATER_LEVEL);
		// The perch sits on the water: level 0 gives y+0.35 and level 3 gives y+0.65.
		return new Vec3(worldPosition.getX() + 0.5, worldPosition.getY() + 0.35 + waterLevel * 0.1, worldPosition.getZ() + 0.5);
	}

	@Override
	public SiteKind kind() {
		return SiteKind.BATH;
	}

	@Override
	public ItemStack visitFood() {
		return ItemStack.EMPTY; // drinkers never nibble
	}

	public void onRemoved() {
		visits.onRemoved();
	}

	@Override
	public void preRemoveSideEffects(BlockPos pos, BlockState state) {
		// Runs on removal while this block entity is still in the level.
		onRemoved();
		super.preRemoveSideEffects(pos, state);
	}
}
