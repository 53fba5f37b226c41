// Stand-in for Minecraft's ItemStack: an item and a count; CODEC stores the item id and count.
package net.minecraft.world.item;

import com.google.gson.*;
import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public final class ItemStack {
	/**
	 * The empty stack holds a null item here, where the game uses air, so getItem on it gives
	 * null.
	 */
	public static final ItemStack EMPTY = new ItemStack(null, 0);
	public static final Codec<ItemStack> CODEC = new Codec<>(ItemStack::encode, ItemStack::decode);

	private final Item item;
	private int count;

	public ItemStack(ItemLike item, int count) {
		this.item = item == null ? null : item.asItem();
		this.count = count;
	}

	public ItemStack(ItemLike item) { this(item, 1); }
	public Item getItem() { return item; }
	public boolean isEmpty() { return item == null || count <= 0; }
	public int getCount() { return isEmpty() ? 0 : count; }
	public void setCount(int count) { this.count = count; }
	public void grow(int amount) { count += amount; }
	public void shrink(int amount) { count -= amount; }
	public boolean is(Item other) { return !isEmpty() && item == other; }

	public boolean is(TagKey<Item> tag) {
		for (Holder<Item> holder : BuiltInRegistries.ITEM.getTagOrEmpty(tag)) {
			if (is(holder.value())) return true;
		}
		return false;
	}

	public ItemStack copy() { return copyWithCount(getCount()); }
	public ItemStack copyWithCount(int count) { return isEmpty() ? EMPTY : new ItemStack(item, count); }

	public ItemStack split(int amount) {
		ItemStack part = copyWithCount(Math.min(amount, getCount()));
		shrink(part.getCount());
		return part;
	}

	private static JsonElement encode(ItemStack stack) {
		JsonObject json = new JsonObject();
		json.addProperty("id", BuiltInRegistries.ITEM.getKey(stack.item).toString());
		json.addProperty("count", stack.count);
		return json;
	}

	private static ItemStack decode(JsonElement json) {
		Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(json.getAsJsonObject().get("id").getAsString()));
		return new ItemStack(item, json.getAsJsonObject().get("count").getAsInt());
	}
}
