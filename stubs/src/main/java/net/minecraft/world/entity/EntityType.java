// Stand-in for Minecraft's EntityType: makes entities of one kind.
package net.minecraft.world.entity;

import java.util.function.BiFunction;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
	private final BiFunction<EntityType<T>, Level, T> factory;

	public EntityType(BiFunction<EntityType<T>, Level, T> factory) { this.factory = factory; }
	public T create(Level level, EntitySpawnReason reason) { return factory.apply(this, level); }
}
