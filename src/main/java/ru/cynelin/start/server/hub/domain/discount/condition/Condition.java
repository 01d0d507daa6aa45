/*
 * Base of all discount conditions and the Jackson entry point for them. deserialize reads the type
 * and the raw data node, and DefaultServerMapper builds, from that node, the subclass that
 * ConditionType maps the type to. deserialize then stamps the type onto it and keeps the node's
 * JSON text in data.
 */
package ru.cynelin.start.server.hub.domain.discount.condition;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import ru.cynelin.start.server.DefaultServerMapper;

public class Condition {

    private ConditionType type;
    private String data = "";

    public ConditionType getType() {
        return type;
    }

    public Condition setType(ConditionType type) {
        this.type = type;
        return this;
    }

    public String getData() {
        return data;
    }

    public Condition setData(String data) {
        this.data = data;
        return this;
    }

    @JsonCreator
    public static Condition deserialize(
            @JsonProperty("type") ConditionType type,
            @JsonProperty("data") JsonNode data
    ) throws IOException {
        // The type must be present, since getDataClass is called on it before anything else.
        return DefaultServerMapper.getInstance().createAnyData(data, type.getDataClass())
                .setType(type)
                .setData(data.toString());
    }
}
