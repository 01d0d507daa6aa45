/*
 * Base response for local service calls, holding an optional nested error. The outer class reads
 * the error's private fields directly, since the error class has no accessors.
 */
package ru.cynelin.start.server.esm.domain;

import java.io.Serializable;
import java.util.Optional;

public class EsmErrorResponse implements Serializable {
    private EsmError error;

    public EsmError getError() {
        return error;
    }

    public int getErrorCode() {
        // Returns 0 when no error object is present.
        return Optional.ofNullable(error).map(e -> e.code).orElse(0);
    }

    public String getErrorText() {
        return Optional.ofNullable(error).map(e -> e.text).orElse(null);
    }

    public String getErrorDescription() {
        // Without an error object this returns a fixed service-unavailable message, whereas
        // getErrorText returns null in the same case.
        return Optional.ofNullable(error)
                .map(e -> e.description)
                .orElse("Единый сервисный модуль недоступен недоступен\nПопробуйте позднее");
    }

    public static class EsmError {
        private int code;
        private String text;
        private String description;
    }
}
