// Stand-in for Minecraft's ValueOutput: saved values in a JSON object.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

public record ValueOutput(JsonObject json) {
	public ValueOutput() { this(new JsonObject()); }
	public <T> void store(String key, Codec<T> codec, T value) { json.add(key, codec.encoder().apply(value)); }
}
