/*
 * Answers every ping task with a success result carrying "На связи", one per task in input order,
 * doing no other work. An empty list yields an empty list.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import java.util.List;
import java.util.stream.Collectors;

import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;

public class PingRequestProcessor implements TaskProcessor {

    @Override
    public List<TaskResult> process(TaskSource taskSource, List<Task> tasks) {
        return tasks.stream()
                .map(task -> TaskResult.success(task, "На связи"))
                .collect(Collectors.toList());
    }

}
