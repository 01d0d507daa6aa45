package ru.cynelin.start.server.hub.task;

/**
 * Progress message of a task shown in the status bar: its kind and text.
 */
public class StatusMessage {
    private final TaskResultType resultType;
    private final String message;

    public StatusMessage(TaskResultType resultType, String message) {
        this.resultType = resultType;
        this.message = message;
    }

    public TaskResultType getResultType() {
        return resultType;
    }

    public String getMessage() {
        return message;
    }
}
