// Stand-in for Minecraft's ValueInput: saved values read back from a JSON object.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.Optional;

public record ValueInput(JsonObject json) {
	public <T> Optional<T> read(String key, Codec<T> codec) {
		return json.has(key) ? Optional.of(codec.decoder().apply(json.get(key))) : Optional.empty();
	}
}
