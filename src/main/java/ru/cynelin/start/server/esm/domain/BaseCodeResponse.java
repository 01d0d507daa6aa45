/*
 * JSON holder for the codesResponse list of a code check result.
 */
package ru.cynelin.start.server.esm.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BaseCodeResponse {
    @JsonProperty("codesResponse")
    private List<CodeResponse> codesResponse;

    public BaseCodeResponse() { }

    /**
     * Lazily replaces a null list with an empty ArrayList and keeps it, so callers never get null
     * and later calls return the same list.
     */
    public List<CodeResponse> getCodesResponse() {
        if (Objects.isNull(codesResponse)) {
            codesResponse = new ArrayList<>();
        }
        return codesResponse;
    }
}
