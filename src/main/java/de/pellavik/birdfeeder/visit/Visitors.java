package de.pellavik.birdfeeder.visit;

import de.pellavik.birdfeeder.ModTags;
import de.pellavik.birdfeeder.mixin.MobEntityAccessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * The ambient-visitor registry: which species a site may summon, and when.
 *
 * <p>Filters against a per-species profile (feed-tag match, bath
 * use, time-of-day window), then makes a weighted random pick.</p>
 */
public final class Visitors {
    private Visitors() {}

    /** When a species may appear. */
    public enum TimeWindow { DAY, NIGHT, ANY }

    /**
     * Per-species behavior rules, consulted only once the entity type is in the
     * {@code visitors} tag (a tag membership is the summon gate; this refines it).
     *
     * @param time  the day/night window
     * @param food  accepted feed tag
     * @param bath  can use a water bath
     * @param weight  relative chance versus other eligible species
     */
    public record Profile(TimeWindow time, TagKey<Item> food, boolean bath, int weight) {}

    /** Hand-tuned species the registry knows a profile for. Any tagged entity type
     * not listed here falls back to {@link #DEFAULT} (still eligible, just untuned). */
    private static final Map<EntityType<?>, Profile> PROFILES = Map.of(
            EntityTypes.PARROT, new Profile(TimeWindow.DAY, ModTags.PARROT_FEED, true, 10),
            EntityTypes.BEE,    new Profile(TimeWindow.DAY, ModTags.BEE_FEED,    true, 6),
            EntityTypes.ALLAY,  new Profile(TimeWindow.ANY, ModTags.ALLAY_FEED,  true, 2),
            EntityTypes.BAT,    new Profile(TimeWindow.NIGHT, ModTags.PARROT_FEED, true, 3)
    );

    /**
     * Rules for tagged species without a tuned entry: day only, parrot feed, can bathe, weight 3.
     */
    private static final Profile DEFAULT = new Profile(TimeWindow.DAY, ModTags.PARROT_FEED, true, 3);

    /** Safety net only used if the {@code visitors} tag is absent or
     * empty, so a broken/removed tag can't brick feeding. */
    private static final List<EntityType<?>> FALLBACK =
            List.of(EntityTypes.PARROT, EntityTypes.BEE, EntityTypes.ALLAY);

    /** The tuned {@link Profile}, or {@link #DEFAULT} for a tagged-but-untuned species. */
    private static Profile profile(EntityType<?> type) {
        return PROFILES.getOrDefault(type, DEFAULT);
    }

    /** The live roster = the datapack {@code visitors} tag (data-driven). The
     * hardcoded {@link #FALLBACK} is only the safety net used when the tag
     * is absent/empty — removing {@code minecraft:parrot} from the tag truly
     * disables it, and adding another species to the tag enables it (with
     * {@link #DEFAULT} rules unless tuned). Order follows the tag's order. */
    private static List<EntityType<?>> roster() {
        List<EntityType<?>> out = new ArrayList<>();
        // getTagOrEmpty yields nothing for an absent tag. The list is rebuilt on every call, so
        // tag changes apply to the next pick.
        for (Holder<EntityType<?>> h : BuiltInRegistries.ENTITY_TYPE.getTagOrEmpty(ModTags.VISITORS)) {
            out.add(h.value());
        }
        // The fallback roster has no bat, so with an empty tag nothing is eligible at night except
        // the allay.
        return out.isEmpty() ? FALLBACK : out;
    }

    private static boolean timeOk(TimeWindow window, ServerLevel world) {
        // The first 13000 ticks of each 24000-tick cycle count as day. For example, time 12999 is
        // day and 13000 is night.
        boolean day = (world.getOverworldClockTime() % 24000L) < 13000L;
        return switch (window) {
            case DAY -> day;
            case NIGHT -> !day;
            case ANY -> true;
        };
    }

    /**
     * Roll an eligible species for this site, or {@code null} if nothing fits the
     * time of day, the offered feed, or the site kind. Called by {@link VisitController}.
     */
    @Nullable
    public static EntityType<?> pick(ServerLevel world, VisitSite.SiteKind kind, ItemStack food, RandomSource random) {
        List<EntityType<?>> eligible = new ArrayList<>();
        List<Integer> weights = new ArrayList<>();
        int total = 0;
        for (EntityType<?> type : roster()) {
            Profile p = profile(type);
            if (!timeOk(p.time(), world)) {
                continue;
            }
            if (kind == VisitSite.SiteKind.FEEDER) {
                // A feeder with an empty stack, or with food outside the species' feed tag,
                // excludes that species. Baths ignore food.
                if (food.isEmpty() || !food.is(p.food())) {
                    continue;
                }
            } else if (!p.bath()) {
                continue;
            }
            eligible.add(type);
            weights.add(p.weight());
            total += p.weight();
        }
        // nextInt needs a positive bound, so an all-zero weight total must return here rather than
        // roll.
        if (eligible.isEmpty() || total <= 0) {
            return null;
        }
        // Weighted roll in eligible order. Example: a daytime bath with parrot 10, bee 6 and allay
        // 2 gives a total of 18. r = 0–9 picks the parrot, 10–15 the bee and 16–17 the allay.
        int r = random.nextInt(total);
        for (int i = 0; i < eligible.size(); i++) {
            r -= weights.get(i);
            if (r < 0) {
                return eligible.get(i);
            }
        }
        // Only reached if subtracting every weight leaves r ≥ 0, which positive weights summing to
        // total rule out.
        return eligible.get(eligible.size() - 1);
    }

    /**
     * Spawn-time behavior neutralization so a visitor stays
     * a passive decoration: clear all goals / targets and never aggro.
     */
    public static void neutralize(Mob mob) {
        MobEntityAccessor accessor = (MobEntityAccessor) mob;
        // The always-true predicate removes every goal from both selectors.
        accessor.birdfeeder$goalSelector().removeAllGoals(goal -> true);
        accessor.birdfeeder$targetSelector().removeAllGoals(goal -> true);
        // Clears any target chosen before the goals were removed.
        mob.setTarget(null);
        mob.setAggressive(false);
    }
}
