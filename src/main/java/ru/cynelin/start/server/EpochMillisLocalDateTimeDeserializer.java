/*
 * Jackson deserializer that reads a JSON value's text as a decimal count of epoch milliseconds and
 * converts it to a LocalDateTime through DateConverters.
 */
package ru.cynelin.start.server;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.time.LocalDateTime;

import ru.cynelin.utils.time.DateConverters;

public class EpochMillisLocalDateTimeDeserializer extends JsonDeserializer<LocalDateTime> {
	@Override
	public LocalDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) {
		try {
			return DateConverters.toLocalDateTime(Long.parseLong(jsonParser.getText()));
		} catch (Exception e) {
			// Any failure, such as text that Long.parseLong rejects, yields null instead of an
			// exception.
			return null;
		}
	}
}
