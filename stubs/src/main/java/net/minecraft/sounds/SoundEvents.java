// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
	public static final SoundEvent COMPOSTER_FILL = new SoundEvent("block.composter.fill");
	public static final SoundEvent GENERIC_SPLASH = new SoundEvent("entity.generic.splash");
	public static final SoundEvent PARROT_EAT = new SoundEvent("entity.parrot.eat");
}
