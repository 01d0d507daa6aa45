/*
 * Processes a batch of tasks from a given source into results. The listener variant ignores the
 * listener by default and calls the two-argument method.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import java.util.List;
import java.util.function.Consumer;

import ru.cynelin.start.server.hub.events.TaskEvent;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;

public interface TaskProcessor {

    default List<TaskResult> process(TaskSource taskSource, List<Task> tasks,
                                     Consumer<TaskEvent> eventListener) {
        return process(taskSource, tasks);
    }

    List<TaskResult> process(TaskSource taskSource, List<Task> tasks);
}
