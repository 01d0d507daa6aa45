/*
 * Configures the inherited Jackson mapper for EDO Light JSON: dates as text in StdDateFormat
 * without time-zone adjustment on read, snake_case names, fields seen at any visibility, and
 * unknown properties ignored. Of the two inclusion calls the later NON_EMPTY one holds, so nulls,
 * empty strings and empty collections are left out of output.
 */
package ru.cynelin.edo.light;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.util.StdDateFormat;

import ru.cynelin.start.server.DefaultServerMapper;

class EdoLightMapper extends DefaultServerMapper {

    EdoLightMapper() {
        mapper
                .disable(DeserializationFeature.ADJUST_DATES_TO_CONTEXT_TIME_ZONE)
                .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
                .setDateFormat(new StdDateFormat())
                .setSerializationInclusion(JsonInclude.Include.NON_NULL)
                .setSerializationInclusion(JsonInclude.Include.NON_EMPTY)
                .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)
                .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.ANY)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }
}
