/*
 * Parses a JSON string into a ZonedDateTime with an ISO-like pattern that requires a zone offset,
 * and returns null on any failure or for a year before 1900.
 */
package ru.cynelin.start.server.national_catalog.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class ZonedDateTimeKeyDeserializer extends JsonDeserializer<ZonedDateTime> {

    /**
     * XXX requires an offset such as +03:00 or Z, so a value without one fails to parse and yields
     * null.
     */
    private static final DateTimeFormatter PATTERN = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

    @Override
    public ZonedDateTime deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {

        ZonedDateTime result = null;
        try {
            result = ZonedDateTime.parse(p.getValueAsString(), PATTERN);
        }
        catch (Exception e) {
        }
        // A year below 1900 is treated as no value.
        if (result != null && result.getYear() < 1900) {
            result = null;
        }

        return result;
    }
}
