/*
 * Wraps one result entry, an error code and message beside the parsed item data; each is left null
 * when its JSON key is absent.
 */
package ru.cynelin.start.server.crpt.objects;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CisInfoItem {

    @JsonProperty("errorMessage")
    private String errorMessage;

    @JsonProperty("errorCode")
    private String errorCode;

    @JsonProperty("cisInfo")
    private CisInfoData cisInfo;

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public CisInfoData getCisInfo() {
        return cisInfo;
    }
}
