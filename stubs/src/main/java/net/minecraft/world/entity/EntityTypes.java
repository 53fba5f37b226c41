// Stand-in for Minecraft's EntityTypes: the vanilla mobs that the mod's tag names, each a plain Mob here.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class EntityTypes {
	public static final EntityType<Mob> PARROT = register("parrot");
	public static final EntityType<Mob> BEE = register("bee");
	public static final EntityType<Mob> ALLAY = register("allay");
	public static final EntityType<Mob> BAT = register("bat");

	private static EntityType<Mob> register(String name) {
		return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(name), new EntityType<Mob>(Mob::new));
	}
}
