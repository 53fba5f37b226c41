// Stand-in for Minecraft's Item: an item kind; BY_BLOCK maps a block to its item.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
	public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

	public Item(Properties properties) { Objects.requireNonNull(properties.id, "Item id not set"); }
	@Override public Item asItem() { return this; }

	public static class Properties {
		private ResourceKey<Item> id;

		public Properties setId(ResourceKey<Item> id) {
			this.id = id;
			return this;
		}

		public Properties useBlockDescriptionPrefix() { return this; }
	}
}
