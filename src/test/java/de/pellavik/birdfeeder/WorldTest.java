/*
 * Base for the tests. The mod is started once per test class through the launcher. Each test then
 * gets its own server level with stone at (0, 63, 0), SITE on top of it, and a player at (3, 64,
 * 3). Helpers tick the level, put a new stack in the player's main hand, and use it on a block
 * face. Another counts recorded effects.
 */
package de.pellavik.birdfeeder;

import net.fabricmc.loader.standin.Launcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * A server level with stone under SITE and a player three blocks off, after the launcher has started the mod.
 */
abstract class WorldTest {
	static final BlockPos STONE = new BlockPos(0, 63, 0);
	static final BlockPos SITE = STONE.above();

	/**
	 * JUnit makes a new instance for each test method, so every test gets its own level and
	 * player.
	 */
	final ServerLevel level = new ServerLevel();
	final Player player = new Player(level);

	@BeforeAll
	static void start() throws Exception {
		// Launcher.load returns at once after its first call, so each test class may call it.
		Launcher.load();
	}

	@BeforeEach
	void setUp() {
		// Flag 3 updates neighbours and notifies clients.
		level.setBlock(STONE, Blocks.STONE.defaultBlockState(), 3);
		player.setPos(3, 64, 3);
		level.addFreshEntity(player);
	}

	void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			level.tick();
		}
	}

	ItemStack hold(ItemLike item, int count) {
		ItemStack stack = new ItemStack(item, count);
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		// Returns the very stack placed in hand, so callers see its count drop as uses consume it.
		return stack;
	}

	InteractionResult use(BlockPos pos, Direction face) {
		return player.useItemOn(InteractionHand.MAIN_HAND, pos, face);
	}

	long sent(Object effect) {
		// Counts every equal entry in the level's effect log, so repeated sounds or particles each
		// count.
		return level.effects.stream().filter(effect::equals).count();
	}
}
