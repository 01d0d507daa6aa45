/*
 * Configures the inherited Jackson mapper for ESM requests and responses. java.time values are
 * written as date strings rather than numeric timestamps and are read without shifting to the
 * context time zone. Null or empty values are left out, fields are used whatever their visibility,
 * and unknown incoming properties are ignored instead of failing.
 */
package ru.cynelin.start.server.esm.service;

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

public class ESMServiceMapper extends DefaultServerMapper {

    public ESMServiceMapper() {

        // Each call returns the same mapper, so these settings accumulate on the instance held in
        // the inherited mapper field.
        mapper.registerModules(new JavaTimeModule())
              .disable(DeserializationFeature.ADJUST_DATES_TO_CONTEXT_TIME_ZONE)
              .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
              .setDateFormat(new StdDateFormat())
              .setPropertyNamingStrategy(PropertyNamingStrategies.LOWER_CAMEL_CASE)
              .setSerializationInclusion(JsonInclude.Include.NON_EMPTY)
              .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
              .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
              .setAnnotationIntrospector(new JacksonAnnotationIntrospector() {
                  private static final long serialVersionUID = 9165306542056697387L;

                  // Fields declared in BaseRequest are not serialized
                  @Override
                  public boolean hasIgnoreMarker(final AnnotatedMember m) {
                      // The exact class comparison means fields declared in subclasses of
                      // BaseRequest are still serialized, and the normal ignore annotations still
                      // apply through super.
                      return m.getDeclaringClass() == BaseRequest.class || super.hasIgnoreMarker(m);
                  }
              });
    }
}
