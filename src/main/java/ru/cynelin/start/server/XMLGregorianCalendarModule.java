/*
 * Jackson SimpleModule that represents XMLGregorianCalendar as text through LocalDateTime and the
 * day-first patterns from Pattern. Reading tries a date-time pattern and then a date-only one.
 * Writing chooses the pattern from the calendar's XML schema type, so values typed DATE round-trip
 * as date-only text and all others carry the time.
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
import java.time.LocalDate;
import java.time.LocalDateTime;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.XMLGregorianCalendar;

import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.DateConverters;

public class XMLGregorianCalendarModule {

	public static SimpleModule simpleModule() {
		return new SimpleModule().addDeserializer(XMLGregorianCalendar.class, deserializer())
				.addSerializer(XMLGregorianCalendar.class, serializer());
	}

	private static JsonDeserializer<XMLGregorianCalendar> deserializer() {
			return new JsonDeserializer<XMLGregorianCalendar>() {
				@Override
				public XMLGregorianCalendar deserialize(JsonParser p, DeserializationContext context) {
					try {
						String value = p.getValueAsString();
						LocalDateTime dateTime;
						try {
							// First attempt: full date and time with DDMMYYYY_HHmmss_dots_colon;
							// any parse failure falls through to the date-only pattern below.
							dateTime = LocalDateTime.parse(value, Pattern.DDMMYYYY_HHmmss_dots_colon.formatter());
						} catch (Exception e) {
							// Date-only text becomes midnight of that day through atStartOfDay.
							dateTime = LocalDate.parse(value, Pattern.DDMMYYYY_dots.formatter()).atStartOfDay();
						}
						return DateConverters.toXMLGregorianCalendar(dateTime);
					} catch (Exception e) {
						// If neither pattern matches or the conversion fails, the field is read as
						// null instead of failing the whole document.
						return null;
					}
				}
			};
	}

	private static JsonSerializer<XMLGregorianCalendar> serializer() {
		return new JsonSerializer<XMLGregorianCalendar>() {
			@Override
			public void serialize(XMLGregorianCalendar value, JsonGenerator gen, SerializerProvider serializers)
					throws IOException {
				// Values whose schema type is DATE use the date-only pattern, and every other type
				// uses date and time; these are the two forms the deserializer accepts.
				String result = (value.getXMLSchemaType() == DatatypeConstants.DATE) ?
						DateConverters.toLocalDateTime(value).format(Pattern.DDMMYYYY_dots.formatter()) :
						DateConverters.toLocalDateTime(value).format(Pattern.DDMMYYYY_HHmmss_dots_colon.formatter());
				gen.writeString(result);
			}
		};
	}
}
