/*
 * Parses a JSON string into a LocalDateTime with the DDMMYYYY_HHmmss_dash_colon formatter and
 * turns any parse failure, or a year before 1900, into null.
 */
package ru.cynelin.start.server.national_catalog.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.LocalDateTime;

import ru.cynelin.utils.formatters.Pattern;

public class LocalDateTimeDeserializer extends JsonDeserializer<LocalDateTime> {

    @Override
    public LocalDateTime deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {

        LocalDateTime result = null;
        // Every exception, including one from a null or empty value, is swallowed, so a bad date
        // leaves the field null.
        try {
            result = LocalDateTime.parse(p.getValueAsString(), Pattern.DDMMYYYY_HHmmss_dash_colon.formatter());
        }
        catch (Exception e) {
        }
        if (result != null && result.getYear() < 1900) {
            result = null;
        }

        return result;
    }


}
