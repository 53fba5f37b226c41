// Stand-in for Minecraft's EnumProperty: some or all constants of an enum.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import net.minecraft.util.StringRepresentable;

public final class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
	/**
	 * Lacks Minecraft's checks, which throw on empty or duplicate-named values.
	 */
	private EnumProperty(String name, List<T> values) { super(name, values); }

	public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, Class<T> type) {
		return create(name, type, type.getEnumConstants());
	}

	@SafeVarargs
	public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, Class<T> type, T... values) {
		return new EnumProperty<>(name, List.of(values));
	}
}
