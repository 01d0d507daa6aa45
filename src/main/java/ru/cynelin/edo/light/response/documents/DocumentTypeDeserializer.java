/*
 * Jackson deserializer that reads the JSON value as a tree and maps its int value to a
 * DocumentType by code.
 */
package ru.cynelin.edo.light.response.documents;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

public class DocumentTypeDeserializer extends JsonDeserializer<DocumentType> {

    @Override
    public DocumentType deserialize(JsonParser jsonParser, DeserializationContext ctxt) throws IOException {
        JsonNode node = jsonParser.getCodec().readTree(jsonParser);
        // Non-numeric nodes give 0, which matches no type, so they and unknown codes become null,
        // while -1 maps to NONFORMALIZED.
        int value = node.intValue();
        return DocumentType.get(value);
    }
}
