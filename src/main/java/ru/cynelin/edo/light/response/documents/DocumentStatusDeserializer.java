/*
 * Jackson deserializer that reads the current JSON value as a tree, takes its int value and looks
 * up the status with that code.
 */
package ru.cynelin.edo.light.response.documents;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

public class DocumentStatusDeserializer extends JsonDeserializer<DocumentStatus> {

    @Override
    public DocumentStatus deserialize(JsonParser jsonParser, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        JsonNode node = jsonParser.getCodec().readTree(jsonParser);
        // intValue gives 0 for non-numeric nodes, including text such as "4", and no status has
        // code 0. So such input, like any unknown code, becomes null rather than an error.
        int value = node.intValue();
        return DocumentStatus.get(value);
    }
}
