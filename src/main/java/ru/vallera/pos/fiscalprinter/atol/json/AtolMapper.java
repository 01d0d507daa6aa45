/*
 * Turns requests to the ATOL device into indented JSON text and parses its JSON replies into the
 * given classes, all through one shared Jackson ObjectMapper set up once when the single enum
 * constant is created. Objects are read and written through their fields, so no getters or setters
 * are needed. Empty values are left out of requests, dates are written as text, and unknown reply
 * properties are ignored.
 */
package ru.vallera.pos.fiscalprinter.atol.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.util.StdDateFormat;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.IOException;

import ru.vallera.pos.fiscalprinter.atol.json.domain.BaseRequest;
import ru.cynelin.start.server.FFDVersionModule;
import ru.cynelin.start.server.SemverJacksonModule;

/**
 * Singleton для сериализации\десериализации JSON-сообщений, посылаемых АТОЛ-у
 *
 */
public enum AtolMapper {
    INSTANCE;

    private final ObjectMapper mapper = new ObjectMapper();
    private final ObjectWriter writer = mapper.writerWithDefaultPrettyPrinter();

    AtolMapper() {
        // NON_EMPTY drops nulls, empty strings and empty collections from the output. Field
        // visibility ANY lets private fields without accessors, such as a request's constant type,
        // be serialized. With date adjustment disabled, parsed date-times keep the offset given in
        // the JSON.
        mapper.registerModules(new JavaTimeModule(), SemverJacksonModule.simpleModule(), FFDVersionModule.simpleModule())
                .disable(DeserializationFeature.ADJUST_DATES_TO_CONTEXT_TIME_ZONE)
                .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
                .setDateFormat(StdDateFormat.getInstance())
                .setPropertyNamingStrategy(PropertyNamingStrategies.LOWER_CAMEL_CASE)
                .setSerializationInclusion(JsonInclude.Include.NON_EMPTY)
                .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); // отключаем вывод исключения при невизвестном поле
    }

    public String writeValueAsString(final BaseRequest<?> command) throws JsonProcessingException {
        return writer.writeValueAsString(command);
    }

    /**
     * Any text that fails to parse comes back unchanged rather than throwing, so this can format
     * arbitrary text for logs.
     */
    public String prettyFormat(final String json) {
        try {
            return writer.writeValueAsString(mapper.readTree(json));
        } catch (IOException e) {
            return json;
        }
    }

    /**
     * Extra reply properties are skipped; properties missing from the reply leave fields at their
     * Java defaults.
     */
    public <C> C readValue(final String json, final Class<C> clazz) throws IOException {
        return mapper.readValue(json, clazz);
    }
}
