// Stand-in for Minecraft's Items: the vanilla items that the mod's tags and tests name.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class Items {
	public static final Item WHEAT_SEEDS = register("wheat_seeds");
	public static final Item PUMPKIN_SEEDS = register("pumpkin_seeds");
	public static final Item MELON_SEEDS = register("melon_seeds");
	public static final Item BEETROOT_SEEDS = register("beetroot_seeds");
	public static final Item DANDELION = register("dandelion");
	public static final Item POPPY = register("poppy");
	public static final Item AMETHYST_SHARD = register("amethyst_shard");
	public static final Item STICK = register("stick");

	private static Item register(String name) {
		ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
		// Each is a plain Item, unlike the game, where the seeds and flowers are block items.
		return Registry.register(BuiltInRegistries.ITEM, key, new Item(new Item.Properties().setId(key)));
	}
}
