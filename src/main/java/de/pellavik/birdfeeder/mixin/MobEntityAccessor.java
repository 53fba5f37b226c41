package de.pellavik.birdfeeder.mixin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for {@link Mob}'s internal goal selectors.
 *
 * <p>Used to strip both selectors on every spawned visitor so its own AI
 * can't interfere with the approach/consume/leave behavior.</p>
 */
@Mixin(Mob.class)
public interface MobEntityAccessor {

    @Accessor("goalSelector")
    GoalSelector birdfeeder$goalSelector();

    @Accessor("targetSelector")
    GoalSelector birdfeeder$targetSelector();
}
