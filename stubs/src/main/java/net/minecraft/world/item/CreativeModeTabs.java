// Stand-in for Minecraft's CreativeModeTabs: tab keys; a tab's items are built by firing its Fabric event.
package net.minecraft.world.item;

import java.util.*;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;

public final class CreativeModeTabs {
	public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS =
			ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("functional_blocks"));

	public static List<ItemStack> buildContents(ResourceKey<CreativeModeTab> tab) {
		List<ItemStack> out = new ArrayList<>();
		CreativeModeTabEvents.modifyOutputEvent(tab).listeners().forEach(l -> l.modifyOutput(out::add));
		return out;
	}
}
