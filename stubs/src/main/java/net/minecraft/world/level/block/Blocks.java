// Stand-in for Minecraft's Blocks: air and stone.
package net.minecraft.world.level.block;

import java.util.function.Function;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.*;

public final class Blocks {
	public static final Block AIR = register("air", p -> new Block(p) {
		@Override
		protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
			return Shapes.empty();
		}
	});
	public static final Block STONE = register("stone", Block::new);

	private static Block register(String name, Function<Block.Properties, Block> factory) {
		ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
		return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(Block.Properties.of().setId(key)));
	}
}
