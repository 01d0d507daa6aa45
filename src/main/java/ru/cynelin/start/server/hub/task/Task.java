package ru.cynelin.start.server.hub.task;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * A task the hub handed out with a poll reply: its id, its type as the wire name (for example
 * "upsert_product") and its payload, which the processor of that type maps to its own class.
 */
public class Task {
    private long taskId;
    private String type;
    private JsonNode data;

    public long getTaskId() {
        return taskId;
    }

    public String getType() {
        return type;
    }

    /**
     * The type as a constant; null for a type this cash register does not know.
     */
    @JsonIgnore
    public TaskType getTypeEnum() {
        return TaskType.parse(type);
    }

    public JsonNode getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Task{taskId=" + taskId + ", type=" + type + '}';
    }
}
