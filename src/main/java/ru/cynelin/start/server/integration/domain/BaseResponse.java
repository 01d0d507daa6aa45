/*
 * Common reply fields: a server message and an error flag, exposed through getters only.
 */
package ru.cynelin.start.server.integration.domain;

public class BaseResponse {

    private String message;
    private boolean error;

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }
}
