/*
 * Reads a JSON string into a LocalDateTime, trying a pattern with milliseconds and a literal Z
 * first and the shared dash-and-colon pattern second.
 */
package ru.cynelin.start.server.crpt.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import ru.cynelin.utils.formatters.Pattern;

public class LocalDateTimeDeserializer extends JsonDeserializer<LocalDateTime> {

    private static final DateTimeFormatter PATTERN = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    @Override
    public LocalDateTime deserialize(JsonParser p, DeserializationContext deserializationContext) throws IOException {
        LocalDateTime result = null;
        try {
            // Any failure, including a null string, falls through to the second pattern; the Z is
            // matched as a literal, so no zone shift is applied.
            result = LocalDateTime.parse(p.getValueAsString(), PATTERN);
        } catch (Exception e) {
            try {
                // If this pattern fails too, the error is swallowed and result stays null.
                result = LocalDateTime.parse(p.getValueAsString(), Pattern.YYYYMMDD_HHmmss_dash_colon.formatter());
            } catch (Exception e2) {
            }
        }
        // A parsed year below 1900, such as 1899, yields null, just as an unparseable value does.
        return result == null || result.getYear() < 1900 ? null : result;
    }
}
