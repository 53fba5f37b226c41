/*
 * Holds one stack of up to 64 feed items and copies its size and kind into the block state through
 * syncLevel after each change. Players add one item per use through addFeed. Hoppers and
 * dispensers may insert matching feed through any face but never take it out. On the server a
 * VisitController sees feed while the stack is non-empty and removes one item per consumeResource
 * call. The stack is saved under the key Feed only when it holds something.
 */
package de.pellavik.birdfeeder.block;

import de.pellavik.birdfeeder.ModBlockEntities;
import de.pellavik.birdfeeder.ModTags;
import de.pellavik.birdfeeder.visit.VisitController;
import de.pellavik.birdfeeder.visit.VisitSite;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * Visit logic lives in the generic {@link VisitController}; this class is only the storage
 * shell — items, level sync, and the item-container plumbing.
 */
public class BirdFeederBlockEntity extends BlockEntity implements WorldlyContainer, VisitSite {
	/**
	 * Also returned as the container's maximum stack size.
	 */
	public static final int CAPACITY = 64;
	/**
	 * The single slot 0 is exposed on every face.
	 */
	private static final int[] FEED_SLOTS = {0};

	private ItemStack feed = ItemStack.EMPTY;
	private final VisitController visits = new VisitController();

	public BirdFeederBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.BIRD_FEEDER, pos, state);
	}

	public static void serverTick(Level world, BlockPos pos, BlockState state, BirdFeederBlockEntity be) {
		if (world instanceof ServerLevel serverWorld) {
			be.visits.tick(serverWorld, be);
		}
	}

	public ItemStack getFeed() {
		return feed;
	}

	private int feedLevel() {
		// Rounds up in steps of eight: 1–8 items give 1, 9 gives 2, and 64 gives 8. It is capped
		// at 8 to stay within FEED_LEVEL's range.
		return feed.isEmpty() ? 0 : Math.min(8, (feed.getCount() + 7) / 8);
	}

	private void syncLevel() {
		// Without a level there is no block state to write.
		if (level == null) {
			return;
		}
		BlockState state = getBlockState();
		int lvl = feedLevel();
		// An empty stack keeps the previous content, so only the level drops to 0.
		BirdFeederBlock.FeederContent content = feed.isEmpty() ? state.getValue(BirdFeederBlock.CONTENT) : contentFor(feed);
		// Writes only when something changed, so repeated calls cause no extra block updates.
		if (state.getValue(BirdFeederBlock.FEED_LEVEL) != lvl || state.getValue(BirdFeederBlock.CONTENT) != content) {
			level.setBlock(worldPosition, state.setValue(BirdFeederBlock.FEED_LEVEL, lvl)
					.setValue(BirdFeederBlock.CONTENT, content), Block.UPDATE_ALL);
		}
	}

	private static BirdFeederBlock.FeederContent contentFor(ItemStack stack) {
		// The allay tag is checked first, so an item in both tags shows as crystal.
		if (stack.is(ModTags.ALLAY_FEED)) return BirdFeederBlock.FeederContent.CRYSTAL;
		if (stack.is(ModTags.BEE_FEED)) return BirdFeederBlock.FeederContent.FLOWER;
		return BirdFeederBlock.FeederContent.SEED;
	}

	public boolean addFeed(ItemStack from) {
		if (from.isEmpty() || !from.is(ModTags.FEED)) {
			return false;
		}
		// Only the item already held may be added. A different feed item is refused.
		if (!feed.isEmpty() && !feed.is(from.getItem())) {
			return false;
		}
		if (feed.getCount() >= CAPACITY) {
			return false;
		}
		if (feed.isEmpty()) {
			// The first item starts a new one-item stack copied from the source.
			feed = from.copyWithCount(1);
		} else {
			feed.grow(1);
		}
		// The caller's stack loses exactly one item per successful call.
		from.shrink(1);
		setChanged();
		syncLevel();
		return true;
	}

	// --- VisitSite ---------------------------------------------------

	@Override
	public BlockPos visitPos() {
		return worldPosition;
	}

	@Override
	public boolean hasResource() {
		return !feed.isEmpty();
	}

	@Override
	public void consumeResource() {
		if (!feed.isEmpty()) {
			feed.shrink(1);
			setChanged();
			syncLevel();
		}
	}

	@Override
	public Vec3 perchTarget() {
		return new Vec3(worldPosition.getX() + 0.5, worldPosition.getY() + 0.6, worldPosition.getZ() + 0.5);
	}

	@Override
	public SiteKind kind() {
		return SiteKind.FEEDER;
	}

	@Override
	public ItemStack visitFood() {
		return feed;
	}

	// --- WorldlyContainer (hoppers / dispensers) ---------------------

	@Override
	public int getContainerSize() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return feed.isEmpty();
	}

	@Override
	public ItemStack getItem(int slot) {
		return feed;
	}

	@Override
	public ItemStack removeItem(int slot, int amount) {
		// split takes up to amount from the held stack and leaves the rest: with 10 held and
		// amount 4, it returns 4 and leaves 6.
		ItemStack removed = feed.split(amount);
		if (!removed.isEmpty()) {
			setChanged();
			syncLevel();
		}
		return removed;
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		// Hands out the whole stack and empties the slot.
		ItemStack removed = feed;
		feed = ItemStack.EMPTY;
		syncLevel();
		return removed;
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		feed = stack;
		// A larger incoming stack is trimmed to 64.
		if (feed.getCount() > CAPACITY) {
			feed.setCount(CAPACITY);
		}
		setChanged();
		syncLevel();
	}

	@Override
	public int getMaxStackSize() {
		return CAPACITY;
	}

	@Override
	public boolean stillValid(Player player) {
		return Container.stillValidBlockEntity(this, player);
	}

	@Override
	public void clearContent() {
		feed = ItemStack.EMPTY;
		syncLevel();
	}

	@Override
	public int[] getSlotsForFace(Direction side) {
		return FEED_SLOTS;
	}

	@Override
	public boolean canPlaceItemThroughFace(int slot, ItemStack stack, Direction dir) {
		// Inserts are allowed only for feed-tagged items that match the held item, while the count
		// is below capacity.
		return stack.is(ModTags.FEED) && (feed.isEmpty() || feed.is(stack.getItem())) && feed.getCount() < CAPACITY;
	}

	@Override
	public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction dir) {
		return false; // birds eat it, nobody else
	}

	// --- NBT ---------------------------------------------------------

	@Override
	protected void saveAdditional(ValueOutput view) {
		super.saveAdditional(view);
		if (!feed.isEmpty()) {
			// An empty feeder writes no Feed entry, and loading then falls back to EMPTY.
			view.store("Feed", ItemStack.CODEC, feed);
		}
	}

	@Override
	protected void loadAdditional(ValueInput view) {
		super.loadAdditional(view);
		feed = view.read("Feed", ItemStack.CODEC).orElse(ItemStack.EMPTY);
	}

	public void onRemoved() {
		visits.onRemoved();
	}

	@Override
	public void preRemoveSideEffects(BlockPos pos, BlockState state) {
		// Runs on removal while this block entity is still in the level. The default drops the feed,
		// as the slot is a container.
		onRemoved();
		super.preRemoveSideEffects(pos, state);
	}
}
