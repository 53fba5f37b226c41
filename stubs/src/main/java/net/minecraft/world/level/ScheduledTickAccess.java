// Stand-in for Minecraft's ScheduledTickAccess: scheduled ticks, which the mod never schedules.
package net.minecraft.world.level;

public interface ScheduledTickAccess {
}
