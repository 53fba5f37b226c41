// Stand-in for Minecraft's PathNavigation: flies straight at the target, stopping short of any block.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
	private static final double STEP = 0.3;

	private final Mob mob;
	private Vec3 target;
	private double speed;

	public PathNavigation(Mob mob) { this.mob = mob; }

	/**
	 * Always accepts the target; the game's navigation searches a path and returns false when none
	 * is found.
	 */
	public boolean moveTo(double x, double y, double z, double speed) {
		this.target = new Vec3(x, y, z);
		this.speed = speed;
		return true;
	}

	public boolean isDone() { return target == null; }
	public void stop() { target = null; }

	public void tick() {
		if (target == null) return;
		double dx = target.x - mob.getX(), dy = target.y - mob.getY(), dz = target.z - mob.getZ();
		double f = Math.min(1, STEP * speed / Math.sqrt(dx * dx + dy * dy + dz * dz));
		double x = mob.getX() + dx * f, y = mob.getY() + dy * f, z = mob.getZ() + dz * f;
		boolean free = mob.level().isEmptyBlock(BlockPos.containing(x, y, z));
		if (free) mob.setPos(x, y, z);
		if (!free || f == 1) target = null;
	}
}
