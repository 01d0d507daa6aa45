package ru.cynelin.start.server.update.domain;

/**
 * Common part of the update server replies: status 0 means success, any other value comes with a
 * message.
 */
public class UpdateBaseResponse {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
