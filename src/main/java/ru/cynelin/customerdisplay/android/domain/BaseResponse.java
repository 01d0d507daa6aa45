/*
 * Error code and message common to every display reply, with no setters.
 */
package ru.cynelin.customerdisplay.android.domain;

public class BaseResponse {
    private Integer error;
    private String message;

    public Integer getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
