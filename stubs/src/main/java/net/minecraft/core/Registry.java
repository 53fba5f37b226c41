// Stand-in for Minecraft's Registry: ids to values, with tags read from data/<namespace>/tags/<registry>/ on the class path.
package net.minecraft.core;

import com.google.gson.*;
import java.io.*;
import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public class Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<Identifier, T> byId = new LinkedHashMap<>();
	private final Map<T, Identifier> ids = new HashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

	public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
		if (registry.byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate id " + id);
		registry.ids.put(value, id);
		return value;
	}

	public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
		return register(registry, key.location(), value);
	}

	public T getValue(Identifier id) { return byId.get(id); }
	public Identifier getKey(T value) { return ids.get(value); }
	public Set<Identifier> keySet() { return byId.keySet(); }

	/**
	 * Reads the tag file from the class path on every call; the game binds tags once when data
	 * packs load, and also accepts object entries with a required flag.
	 */
	public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
		List<Holder<T>> out = new ArrayList<>();
		for (Identifier id : tagIds(tag.location())) {
			T value = Objects.requireNonNull(byId.get(id), () -> "Unknown id " + id + " in tag " + tag.location());
			out.add(() -> value);
		}
		return out;
	}

	private List<Identifier> tagIds(Identifier tag) {
		List<Identifier> out = new ArrayList<>();
		try (InputStream in = Registry.class.getClassLoader().getResourceAsStream(
				"data/" + tag.getNamespace() + "/tags/" + key.location().getPath() + "/" + tag.getPath() + ".json")) {
			if (in == null) return out;
			for (JsonElement value : JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject().getAsJsonArray("values")) {
				String id = value.getAsString();
				if (id.startsWith("#")) out.addAll(tagIds(Identifier.parse(id.substring(1))));
				else out.add(Identifier.parse(id));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out;
	}
}
