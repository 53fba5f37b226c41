// Stand-in for Minecraft's Level: blocks, block entities and entities, a clock and rain; effects are recorded, not shown.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements LevelReader, ScheduledTickAccess {
	private final boolean clientSide;
	private final RandomSource random = new RandomSource(0);
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	public final List<Object> effects = new ArrayList<>();
	protected long clockTime;
	private boolean raining;

	protected Level(boolean clientSide) { this.clientSide = clientSide; }
	public boolean isClientSide() { return clientSide; }
	public RandomSource getRandom() { return random; }
	@Override public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
	@Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
	public boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }

	/**
	 * Ignores flags: neighbors' shapes are always updated, recursively and with no depth limit,
	 * and no neighborChanged calls are made, unlike the game, where flags can skip shape updates.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		BlockState old = getBlockState(pos);
		if (old.equals(state)) return false;
		if (state.isAir()) blocks.remove(pos);
		else blocks.put(pos, state);
		BlockEntity oldEntity = blockEntities.get(pos);
		if (oldEntity != null) oldEntity.setBlockState(state);
		if (!old.is(state.getBlock())) {
			if (oldEntity != null && !clientSide) oldEntity.preRemoveSideEffects(pos, old);
			blockEntities.remove(pos);
			if (this instanceof ServerLevel server) old.affectNeighborsAfterRemoval(server, pos, false);
			if (state.getBlock() instanceof EntityBlock block) {
				BlockEntity entity = block.newBlockEntity(pos, state);
				entity.setLevel(this);
				blockEntities.put(pos, entity);
			}
		}
		for (Direction direction : Direction.values()) {
			BlockPos neighbor = pos.relative(direction);
			BlockState before = getBlockState(neighbor);
			BlockState after = before.updateShape(this, this, neighbor, direction.getOpposite(), pos, state, random);
			if (!after.equals(before)) setBlock(neighbor, after, flags);
		}
		return true;
	}

	public void setRaining(boolean raining) { this.raining = raining; }

	/**
	 * Any block at or above pos in the column keeps rain off here; the game checks the sky-facing
	 * heightmap and the biome's precipitation.
	 */
	public boolean isRainingAt(BlockPos pos) {
		return raining && blocks.keySet().stream().noneMatch(p -> p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() >= pos.getY());
	}

	public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
	public List<Entity> getEntities() { return entities; }

	public Player getNearestPlayer(double x, double y, double z, double range, boolean noCreative) {
		Player nearest = null;
		for (Entity entity : entities) {
			if (entity instanceof Player p && !(noCreative && p.getAbilities().instabuild) && p.distanceToSqr(x, y, z) <= range * range
					&& (nearest == null || p.distanceToSqr(x, y, z) < nearest.distanceToSqr(x, y, z))) nearest = p;
		}
		return nearest;
	}

	/**
	 * Records the sound only; nothing is played or sent to players.
	 */
	public void playSound(Entity source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {
		effects.add(sound);
	}

	public void addParticle(SimpleParticleType type, double x, double y, double z, double dx, double dy, double dz) {
		effects.add(type);
	}

	@SuppressWarnings("unchecked")
	public void tick() {
		clockTime++;
		for (BlockEntity entity : List.copyOf(blockEntities.values())) {
			BlockPos pos = entity.getBlockPos();
			BlockState state = getBlockState(pos);
			BlockEntityTicker<BlockEntity> ticker = blockEntities.get(pos) != entity ? null
					: ((EntityBlock) state.getBlock()).getTicker(this, state, (BlockEntityType<BlockEntity>) entity.getType());
			if (ticker != null) ticker.tick(this, pos, state, entity);
		}
		for (Entity entity : List.copyOf(entities)) {
			if (!entity.isRemoved()) entity.tick();
		}
		entities.removeIf(Entity::isRemoved);
	}
}
