package ru.vallera.viki.gwt.core.client.transfer;

/**
 * Sent back instead of events when taking them for the client failed.
 */
public class ErrorEvent implements Event {

    private String message;

    public String getMessage() {
        return message;
    }

    public ErrorEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public boolean isError() {
        return true;
    }

    @Override
    public String toString() {
        return "ErrorEvent{" +
                "message='" + message + '\'' +
                '}';
    }
}
