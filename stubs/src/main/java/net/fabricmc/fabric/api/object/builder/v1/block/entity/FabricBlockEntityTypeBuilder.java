// Stand-in for Fabric API's FabricBlockEntityTypeBuilder: a block entity type from a factory and its blocks.
package net.fabricmc.fabric.api.object.builder.v1.block.entity;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public record FabricBlockEntityTypeBuilder<T extends BlockEntity>(Factory<T> factory, Set<Block> blocks) {
	public static <T extends BlockEntity> FabricBlockEntityTypeBuilder<T> create(Factory<T> factory, Block... blocks) {
		return new FabricBlockEntityTypeBuilder<>(factory, Set.of(blocks));
	}

	public BlockEntityType<T> build() { return new BlockEntityType<>(factory::create, blocks); }

	public interface Factory<T extends BlockEntity> {
		T create(BlockPos pos, BlockState state);
	}
}
