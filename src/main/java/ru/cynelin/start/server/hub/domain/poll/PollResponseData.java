/*
 * Payload of the poll response: the list of tasks returned by the call.
 */
package ru.cynelin.start.server.hub.domain.poll;

import java.util.Collections;
import java.util.List;

import ru.cynelin.start.server.hub.task.Task;

public class PollResponseData {
    /**
     * Starts as an immutable empty list, so getTasks returns non-null unless setTasks is given
     * null.
     */
    private List<Task> tasks = Collections.emptyList();

    public PollResponseData() {
    }

    public List<Task> getTasks() {
        return tasks;
    }

    /**
     * Stores the list as given and returns this for chaining.
     */
    public PollResponseData setTasks(List<Task> tasks) {
        this.tasks = tasks;
        return this;
    }
}
