/*
 * Jackson-mapped result of a code check, holding an optional error and the codes payload. The
 * JsonIgnore helpers flatten the error so callers need not null-check it, and they stay out of
 * serialized output.
 */
package ru.cynelin.start.server.esm.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Optional;

import org.apache.commons.lang3.ObjectUtils;

public class CodesCheckResponse {
    
    public CodesCheckResponse() {
    }

    @JsonProperty("error")
    private ErrorResponse error;

    @JsonProperty("codesResponse")
    private BaseCodeResponse codesResponse;

    public ErrorResponse getError() {
        return error;
    }

    public BaseCodeResponse getCodesResponse() {
        return codesResponse;
    }

    @JsonIgnore
    public int getErrorCode() {
        return Optional.ofNullable(error)
                .map(e -> (int) ObjectUtils.defaultIfNull(e.getErrorCode(), 0))
                .orElse(0);
    }

    @JsonIgnore
    public String getErrorDescription() {
        return Optional.ofNullable(error)
                 .map(ErrorResponse::getErrorDescription)
                .orElse(null);

    }

    public void setError(ErrorResponse error) {
        this.error = error;
    }

    public void setCodesResponse(BaseCodeResponse codesResponse) {
        this.codesResponse = codesResponse;
    }
}
