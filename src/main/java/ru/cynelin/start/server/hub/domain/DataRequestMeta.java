/*
 * Holds the parameters of a data request: a time, an fnNumber and two shift numbers. The class has
 * only getters and no setters, so its values are filled in by Jackson deserialization.
 */
package ru.cynelin.start.server.hub.domain;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.datatype.jsr310.deser.LocalDateTimeDeserializer;

import java.time.LocalDateTime;

import ru.cynelin.start.server.hub.task.BaseTaskData;
import ru.cynelin.utils.formatters.Pattern;

public class DataRequestMeta implements BaseTaskData {
    private static final long serialVersionUID = -8949319996914546901L;

    /**
     * Parsed with the Pattern.DDMMYYYY_HHmm_dots_colon formatter instead of the deserializer's
     * default ISO form.
     */
    @JsonDeserialize(using = RequestLocalDateTimeDeserializer.class)
    private LocalDateTime time;
    private String fnNumber;
    private Long shiftNumber;
    private Long shiftNumberEnd;

    public LocalDateTime getTime() {
        return time;
    }

    public String getFnNumber() {
        return fnNumber;
    }

    public Long getShiftNumber() {
        return shiftNumber;
    }

    public Long getShiftNumberEnd() {
        return shiftNumberEnd;
    }

    private static class RequestLocalDateTimeDeserializer extends LocalDateTimeDeserializer {
        private static final long serialVersionUID = 1896544093359628415L;

        public RequestLocalDateTimeDeserializer() {
            // Jackson creates this class from the annotation through its no-argument constructor,
            // which fixes the formatter handed to the parent deserializer.
            super(Pattern.DDMMYYYY_HHmm_dots_colon.formatter());
        }
    }
}
