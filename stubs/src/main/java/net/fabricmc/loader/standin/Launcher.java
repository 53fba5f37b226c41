// Stand-in for Fabric Loader's launcher: runs the entrypoints of each fabric.mod.json on the class path.
package net.fabricmc.loader.standin;

import com.google.gson.*;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.*;
import net.fabricmc.api.*;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.*;

public final class Launcher {
	private static boolean loaded;

	public static synchronized void load() throws Exception {
		if (loaded) return;
		loaded = true;
		for (String vanilla : List.of("level.block.Blocks", "item.Items", "entity.EntityTypes")) {
			Class.forName("net.minecraft.world." + vanilla);
		}
		List<URL> mods = Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"));
		for (String kind : List.of("main", "client")) {
			for (URL mod : mods) {
				// Unlike Fabric Loader, this runs client entrypoints in every run and accepts only
				// plain class-name strings, not objects with an adapter or member references.
				for (JsonElement entry : array(read(mod).getAsJsonObject("entrypoints"), kind)) {
					Object instance = Class.forName(entry.getAsString()).getConstructor().newInstance();
					if (kind.equals("main")) ((ModInitializer) instance).onInitialize();
					else ((ClientModInitializer) instance).onInitializeClient();
				}
			}
		}
	}

	static JsonObject read(URL url) throws Exception {
		try (InputStreamReader reader = new InputStreamReader(url.openStream())) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	static Iterable<JsonElement> array(JsonObject json, String key) {
		return json.has(key) ? json.getAsJsonArray(key) : List.of();
	}

	public static void main(String[] args) throws Exception {
		load();
		print("block", BuiltInRegistries.BLOCK);
		print("item", BuiltInRegistries.ITEM);
		print("block entity type", BuiltInRegistries.BLOCK_ENTITY_TYPE);
		for (ItemStack stack : CreativeModeTabs.buildContents(CreativeModeTabs.FUNCTIONAL_BLOCKS)) {
			System.out.println("Functional Blocks tab: " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
		}
	}

	private static void print(String what, Registry<?> registry) {
		for (Identifier id : registry.keySet()) {
			if (!id.getNamespace().equals("minecraft")) System.out.println("Registered " + what + ": " + id);
		}
	}
}
