// Stand-in for Minecraft's ServerLevel: the server's level, with its overworld clock.
package net.minecraft.server.level;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	public ServerLevel() { super(false); }
	public long getOverworldClockTime() { return clockTime; }
	public void setOverworldClockTime(long time) { clockTime = time; }

	public void sendParticles(SimpleParticleType type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		effects.add(type);
	}
}
