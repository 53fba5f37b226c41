package de.pellavik.birdfeeder;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

/**
 * Keys only; which items and entities belong is set by data-pack tags in the birdfeeder namespace.
 * An item in both ALLAY_FEED and BEE_FEED shows as crystal.
 */
public final class ModTags {
	private ModTags() {
	}

	/** Items the feeder accepts. */
	public static final TagKey<Item> FEED = TagKey.create(Registries.ITEM, BirdFeeder.id("feed"));
	public static final TagKey<Item> PARROT_FEED = TagKey.create(Registries.ITEM, BirdFeeder.id("parrot_feed"));
	/** Feed shown as flower content in the feeder. */
	public static final TagKey<Item> BEE_FEED = TagKey.create(Registries.ITEM, BirdFeeder.id("bee_feed"));
	/** Feed shown as crystal content in the feeder. */
	public static final TagKey<Item> ALLAY_FEED = TagKey.create(Registries.ITEM, BirdFeeder.id("allay_feed"));
	/** Entity types that may visit a feeder. */
	public static final TagKey<EntityType<?>> VISITORS = TagKey.create(Registries.ENTITY_TYPE, BirdFeeder.id("visitors"));
}
