package ru.cynelin.start.server;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.IOException;

/**
 * JSON mapping for the servers the cash register talks to. Fields are read and written whatever
 * their visibility, nulls are left out, unknown incoming properties are ignored and java.time
 * values travel as ISO text. Subclasses adjust {@link #mapper} in their constructors.
 */
public class DefaultServerMapper {

    private static final DefaultServerMapper INSTANCE = new DefaultServerMapper();

    protected final ObjectMapper mapper = new ObjectMapper();

    public DefaultServerMapper() {
        mapper.registerModules(new JavaTimeModule(), SemverJacksonModule.simpleModule(), FFDVersionModule.simpleModule())
                .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
                .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .setSerializationInclusion(JsonInclude.Include.NON_NULL)
                .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
    }

    /**
     * Shared instance with the default settings.
     */
    public static DefaultServerMapper getInstance() {
        return INSTANCE;
    }

    public ObjectMapper getMapper() {
        return mapper;
    }

    public <T> T createAnyData(String json, Class<T> dataClass) throws IOException {
        return mapper.readValue(json, dataClass);
    }

    public <T> T createAnyData(String json, TypeReference<T> type) throws IOException {
        return mapper.readValue(json, type);
    }

    public <T> T createAnyData(JsonNode json, Class<T> dataClass) throws JsonProcessingException {
        return mapper.treeToValue(json, dataClass);
    }
}
