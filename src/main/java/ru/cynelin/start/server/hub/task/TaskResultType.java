package ru.cynelin.start.server.hub.task;

import java.util.Arrays;

/**
 * Outcome of a processed task as reported back to the hub.
 */
public enum TaskResultType {
    SUCCESS, WARNING, ERROR;

    /**
     * Matches the constant name ignoring case, so "success" gives SUCCESS. Unknown or empty text
     * gives null.
     */
    public static TaskResultType parse(String value) {
        return Arrays.stream(values())
                .filter(t -> t.name().equalsIgnoreCase(value))
                .findFirst()
                .orElse(null);
    }
}
