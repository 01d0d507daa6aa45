/*
 * Configures the shared Jackson mapper for ESM traffic: java.time values are written as ISO
 * strings, not timestamps, and are not shifted to the context time zone on read. Names are
 * snake_case, empty values are left out, fields are read whatever their access modifier, and
 * unknown properties are ignored.
 */
package ru.cynelin.start.server.esm;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.fasterxml.jackson.databind.util.StdDateFormat;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.start.server.DefaultServerMapper;

public class ESMServerMapper extends DefaultServerMapper {

    public ESMServerMapper() {
        mapper
                .registerModules(new JavaTimeModule())
                .disable(DeserializationFeature.ADJUST_DATES_TO_CONTEXT_TIME_ZONE)
                .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
                .setDateFormat(new StdDateFormat())
                .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)
                .setSerializationInclusion(JsonInclude.Include.NON_EMPTY)
                .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .setAnnotationIntrospector(new JacksonAnnotationIntrospector() {
                    private static final long serialVersionUID = 9165306542056697387L;

                    // поля BaseRequest не сериализуются
                    @Override
                    public boolean hasIgnoreMarker(final AnnotatedMember m) {
                        // Only members declared directly in BaseRequest are skipped; fields added
                        // by its subclasses are still serialised.
                        return m.getDeclaringClass() == BaseRequest.class || super.hasIgnoreMarker(m);
                    }
                });
    }
}
