package ru.cynelin.start.server.kontur_market.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import org.apache.commons.lang3.StringUtils;

/**
 * Читает время в ISO 8601 со смещением или зоной; пустая строка даёт null.
 */
public class ISOTimeDeserialize extends JsonDeserializer<ZonedDateTime> {
    @Override
    public ZonedDateTime deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        String value = p.getValueAsString();
        return StringUtils.isBlank(value) ? null : ZonedDateTime.parse(value.trim(), DateTimeFormatter.ISO_DATE_TIME);
    }
}
