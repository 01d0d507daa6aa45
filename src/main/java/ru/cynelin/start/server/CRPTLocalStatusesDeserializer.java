/*
 * Reads the current JSON token's text into a CRPTLocalStatuses value through its parse method, and
 * any failure, such as unrecognized text, gives the unknown constant instead of an error.
 */
package ru.cynelin.start.server;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

import ru.cynelin.start.server.localcrpt.CRPTLocalStatuses;

public class CRPTLocalStatusesDeserializer extends JsonDeserializer<CRPTLocalStatuses> {
    @Override
    public CRPTLocalStatuses deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        try {
            return CRPTLocalStatuses.parse(jsonParser.getText());
        } catch (Exception e) {
            return CRPTLocalStatuses.unknown;
        }
    }
}
