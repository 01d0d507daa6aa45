/*
 * Builds a Jackson SimpleModule that maps FFDVersion to and from a plain JSON string. Reading
 * passes the token text to FFDVersion.forVersion, and writing emits getVersion(). Both directions
 * sit on one module, so an ObjectMapper that registers it reads back the same string form it
 * writes.
 */
package ru.cynelin.start.server;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import ru.vallera.pos.fiscalprinter.FFDVersion;

public class FFDVersionModule {

	public static SimpleModule simpleModule() {
		JsonDeserializer<FFDVersion> semverDeserializer = getDeserializer();
		JsonSerializer<FFDVersion> semverSerializer = getSerializer();
		return new SimpleModule()
				.addDeserializer(FFDVersion.class, semverDeserializer)
				.addSerializer(FFDVersion.class, semverSerializer);
	}

	private static JsonDeserializer<FFDVersion> getDeserializer() {
		return new JsonDeserializer<FFDVersion>() {
			@Override
			public FFDVersion deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
				// getValueAsString gives the text of a scalar token and null for objects or
				// arrays, so forVersion may receive null.
				return FFDVersion.forVersion(p.getValueAsString());
			}
		};
	}

	private static JsonSerializer<FFDVersion> getSerializer() {
		return new JsonSerializer<FFDVersion>() {
			@Override
			public void serialize(FFDVersion value, JsonGenerator gen, SerializerProvider serializers)
					throws IOException {
				// Writes the version text as a JSON string, the same form the deserializer above
				// accepts.
				gen.writeString(value.getVersion());
			}
		};
	}
}
