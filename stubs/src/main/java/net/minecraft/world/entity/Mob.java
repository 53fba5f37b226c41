// Stand-in for Minecraft's Mob: goal selectors, a look control and a navigation that it follows each tick.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.*;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends Entity {
	protected final GoalSelector goalSelector = new GoalSelector();
	protected final GoalSelector targetSelector = new GoalSelector();
	private final PathNavigation navigation = new PathNavigation(this);
	private final LookControl lookControl = new LookControl(this);
	private Entity target;
	private boolean aggressive;

	public Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		goalSelector.addGoal(1, new Goal() {});
		targetSelector.addGoal(1, new Goal() {});
	}

	public PathNavigation getNavigation() { return navigation; }
	public LookControl getLookControl() { return lookControl; }
	public void setTarget(Entity target) { this.target = target; }
	public void setAggressive(boolean aggressive) { this.aggressive = aggressive; }
	/**
	 * Only advances navigation; the game's mob tick also runs goals, targeting and the look
	 * control.
	 */
	@Override public void tick() { navigation.tick(); }
}
