/*
 * Decodes the result field from JSON text. The token's text is trimmed, with null becoming an
 * empty string, so " success " reaches TaskResultType.parse as "success".
 */
package ru.cynelin.start.server.hub.task;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

public class TaskResultTypeDeserializer extends JsonDeserializer<TaskResultType> {
    @Override
    public TaskResultType deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        return TaskResultType.parse(StringUtils.trimToEmpty(jsonParser.getText()));
    }
}
