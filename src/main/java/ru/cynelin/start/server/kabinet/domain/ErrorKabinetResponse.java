package ru.cynelin.start.server.kabinet.domain;

/**
 * Error body of the cabinet and update servers: the message to show and the status it carries.
 */
public class ErrorKabinetResponse {

    private String message;
    private int status;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
