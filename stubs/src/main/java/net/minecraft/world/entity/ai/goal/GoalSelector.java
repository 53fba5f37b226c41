// Stand-in for Minecraft's GoalSelector: a mob's goals.
package net.minecraft.world.entity.ai.goal;

import java.util.*;
import java.util.function.Predicate;

public class GoalSelector {
	private final Set<Goal> goals = new LinkedHashSet<>();

	/**
	 * Ignores priority, which the game keeps and uses.
	 */
	public void addGoal(int priority, Goal goal) { goals.add(goal); }
	public void removeAllGoals(Predicate<Goal> filter) { goals.removeIf(filter); }
	public Set<Goal> getAvailableGoals() { return goals; }
}
