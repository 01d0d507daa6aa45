package ru.cynelin.start.server;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.semver.Version;

/**
 * Jackson module that writes Version as its text ("1.2.3" or "1.2.3-45") and reads it back through
 * Version.of. Blank text reads as null.
 */
public class SemverJacksonModule {

	public static SimpleModule simpleModule() {
		return new SimpleModule()
				.addDeserializer(Version.class, new JsonDeserializer<Version>() {
					@Override
					public Version deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
						String value = p.getValueAsString();
						return StringUtils.isBlank(value) ? null : Version.of(value);
					}
				})
				.addSerializer(Version.class, new JsonSerializer<Version>() {
					@Override
					public void serialize(Version value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
						gen.writeString(value.toString());
					}
				});
	}
}
