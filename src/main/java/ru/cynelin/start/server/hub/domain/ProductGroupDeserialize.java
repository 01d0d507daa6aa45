/*
 * Jackson deserializer that reads the current JSON value as text and maps it to a CRPTProductGroup
 * through CRPTProductGroup.ofName; ProductMeta uses it for its crptProductGroup field.
 */
package ru.cynelin.start.server.hub.domain;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

import ru.vallera.pos.start.CRPTProductGroup;

public class ProductGroupDeserialize extends JsonDeserializer<CRPTProductGroup> {
    @Override
    public CRPTProductGroup deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        return CRPTProductGroup.ofName(p.getValueAsString());
    }
}
