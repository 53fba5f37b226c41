// Stand-in for Minecraft's LookControl: turns the mob toward a point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public record LookControl(Mob mob) {
	public void setLookAt(double x, double y, double z) {
		mob.setYRot((float) Math.toDegrees(Math.atan2(mob.getX() - x, z - mob.getZ())));
	}
}
