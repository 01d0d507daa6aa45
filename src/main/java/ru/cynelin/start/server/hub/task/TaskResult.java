/*
 * Describes the outcome of one task: its id, lowercase type name, result kind, optional message
 * and optional JSON data. Static factories build it from a Task or from a Form1RequestEntity, and
 * all of them end in the five-argument constructor, which lowercases the type name. Jackson maps
 * it to JSON, with the result decoded by TaskResultTypeDeserializer, while sourceUUID is kept out
 * of JSON and set separately.
 */
package ru.cynelin.start.server.hub.task;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Objects;
import java.util.UUID;

import ru.vallera.pos.egais.form1.Form1RequestEntity;
import ru.cynelin.start.server.KabinetMapper;

public class TaskResult {
    private long taskId;
    private String taskType;
    private JsonNode data;
    @JsonDeserialize(using = TaskResultTypeDeserializer.class)
    private TaskResultType result;
    private String message;

    /**
     * Excluded from JSON, so it is never carried through serialization; callers attach it with
     * setSourceUUID.
     */
    @JsonIgnore
    private UUID sourceUUID;

    public TaskResult() {
    }

    /**
     * The message starts as the entity's error message. Reply data, when present, is parsed into a
     * JSON tree, and a parse failure replaces the message with the exception text. If both end up
     * null, which includes a parse failure whose exception message is null, a fixed message is
     * set. The result is SUCCESS only when the final message is null, so an error message with
     * valid data yields ERROR with the data attached. The entity's task type must match a TaskType
     * name, since the constructor calls name() on the parsed value.
     */
    public static TaskResult of(Form1RequestEntity requestEntity) {
        String message = requestEntity.getErrorMessage();
        JsonNode data = null;
        try {
            if (requestEntity.getReplyData() != null)
                data = KabinetMapper.INSTANCE.getMapper().readTree(requestEntity.getReplyData());
        } catch (Exception e) {
            message = e.getMessage();
        }
        if (data == null && message == null) {
            message = "Data for Kabinet is NULL";
        }
        return new TaskResult(requestEntity.getTaskId(),
                TaskType.parse(requestEntity.getTaskType()),
                message == null ? TaskResultType.SUCCESS : TaskResultType.ERROR,
                message,
                data);
    }

    public static TaskResult success(Task task) {
        return new TaskResult(task.getTaskId(), task.getTypeEnum(), TaskResultType.SUCCESS, null, null);
    }

    public static TaskResult success(Task task, String message) {
        return new TaskResult(task.getTaskId(), task.getTypeEnum(), TaskResultType.SUCCESS, message);
    }

    public static TaskResult success(Task task, JsonNode data) {
        return new TaskResult(task.getTaskId(), task.getTypeEnum(), TaskResultType.SUCCESS, data);
    }

    public static TaskResult warning(Task task, String message) {
        return new TaskResult(task.getTaskId(), task.getTypeEnum(), TaskResultType.WARNING, message);
    }

    public static TaskResult error(Task task, String message) {
        return new TaskResult(task.getTaskId(), task.getTypeEnum(), TaskResultType.ERROR, message);
    }

    public static TaskResult error(Task task, Exception exception) {
        return error(task, exception.getMessage());
    }

    public TaskResult(long taskId, TaskType taskType, TaskResultType result, String message) {
        this(taskId, taskType, result, message, null);
    }

    public TaskResult(long taskId, TaskType taskType, TaskResultType result, JsonNode data) {
        this(taskId, taskType, result, null, data);
    }

    /**
     * taskType must not be null because name() is called on it; UPSERT_PRODUCT is stored as
     * upsert_product.
     */
    public TaskResult(long taskId, TaskType taskType, TaskResultType result, String message, JsonNode data) {
        this.taskId = taskId;
        this.taskType = taskType.name().toLowerCase();
        this.result = result;
        this.message = message;
        this.data = data;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    @JsonIgnore
    public TaskType getTaskTypeEnum() {
        return TaskType.parse(taskType);
    }

    public TaskResultType getResult() {
        return result;
    }

    public JsonNode getData() {
        return data;
    }

    public TaskResult setResult(TaskResultType result) {
        this.result = result;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public TaskResult setMessage(String message) {
        this.message = message;
        return this;
    }

    public void setSourceUUID(UUID sourceUUID) {
        this.sourceUUID = sourceUUID;
    }

    public UUID getSourceUUID() {
        return sourceUUID;
    }

    /**
     * Equality uses only taskId, result and message; taskType, data and sourceUUID are ignored,
     * matching hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TaskResult that = (TaskResult) o;

        if (taskId != that.taskId) return false;
        if (result != that.result) return false;
        return Objects.equals(message, that.message);

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its halves; for taskId 5 the high half is
        // zero, giving 5.
        int result1 = (int) (taskId ^ (taskId >>> 32));
        result1 = 31 * result1 + (result != null ? result.hashCode() : 0);
        result1 = 31 * result1 + (message != null ? message.hashCode() : 0);
        return result1;
    }

    @Override
    public String toString() {
        return "TaskResult{" +
               "taskId='" + taskId + '\'' +
               ", result=" + result +
               (taskType != null ? ", taskType=" + taskType : "") +
               (message != null ? ", message=" + message : "") +
               (data != null ? ", data=" + data : "") +
               '}';
    }
}
