package ru.cynelin.start.server.hub.domain;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.Arrays;

/**
 * Kind of fiscal document the hub asks for when it gives shift and document numbers instead of an
 * FD number. The names are the document types the check service looks documents up by.
 */
public enum FnDocumentRequestType {
    PURCHASES,
    SHIFTS,
    REGISTRATION;

    /**
     * Reads the name ignoring case and surrounding blanks; an unknown or empty name gives null.
     */
    public static class Deserialize extends JsonDeserializer<FnDocumentRequestType> {
        @Override
        public FnDocumentRequestType deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            String value = p.getValueAsString();
            return Arrays.stream(values())
                    .filter(t -> value != null && t.name().equalsIgnoreCase(value.trim()))
                    .findFirst()
                    .orElse(null);
        }
    }
}
