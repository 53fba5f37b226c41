// Stand-in for Minecraft's CreativeModeTab: only its Output, which takes the tab's entries.
package net.minecraft.world.item;

public final class CreativeModeTab {
	public interface Output {
		void accept(ItemStack stack);

		default void accept(ItemLike item) { accept(new ItemStack(item)); }
	}
}
