package ru.cynelin.start.server.esm.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Error part of the ESM codes check reply: the error code (absent means none) and its description.
 */
public class ErrorResponse {
    @JsonProperty("errorCode")
    private Integer errorCode;

    @JsonProperty("errorDescription")
    private String errorDescription;

    public ErrorResponse() {
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
