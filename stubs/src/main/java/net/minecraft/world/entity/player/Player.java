// Stand-in for Minecraft's Player: holds an item in each hand and uses it on a block face as the game does.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class Player extends Entity {
	private final Abilities abilities = new Abilities();
	private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

	public Player(Level level) { super(null, level); }
	public Abilities getAbilities() { return abilities; }
	public ItemStack getItemInHand(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }
	public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }

	public InteractionResult useItemOn(InteractionHand hand, BlockPos pos, Direction face) {
		BlockHitResult hit = new BlockHitResult(pos, face);
		ItemStack stack = getItemInHand(hand);
		InteractionResult result = level().getBlockState(pos).useItemOn(stack, level(), this, hand, hit);
		// Goes straight to placing a block item; the game would, for the main hand, first try the
		// block's use without an item, then call the item's useOn.
		if (result == InteractionResult.TRY_WITH_EMPTY_HAND && stack.getItem() instanceof BlockItem item) {
			return item.place(new BlockPlaceContext(this, hand, hit));
		}
		return result;
	}
}
