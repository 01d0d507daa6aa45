/*
 * Routes a list of tasks to one processor instance per TaskType. The instances are created
 * reflectively when the class loads. processTasks cuts the input into runs of consecutive tasks
 * with the same type, keeps their order, and passes each run to its processor. A type without a
 * processor falls back to a default that marks each of its tasks as not implemented. An exception
 * that escapes a processor becomes an error result for each task of that run.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.start.server.hub.events.TaskEvent;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;
import ru.cynelin.start.server.hub.task.TaskType;
import ru.cynelin.utils.time.StopTimer;

import static java.util.stream.Collectors.toList;
import static ru.cynelin.start.server.hub.task.TaskResult.error;
import static ru.cynelin.start.server.hub.task.TaskType.values;

public class TaskProcessorFactory {

    private static final Logger log = LoggerFactory.getLogger(TaskProcessorFactory.class);

    private static final Map<TaskType, TaskProcessor> PROCESSORS = new EnumMap<>(TaskType.class);

    /**
     * Used for any type missing from PROCESSORS, for example when instantiation failed, and
     * returns one error per task.
     */
    private static final TaskProcessor DEFAULT_PROCESSOR = (taskSource, tasks) -> tasks.stream()
            .map(t1 -> error(t1, "Processor for task " + t1.getType() + " is not implemented")).collect(toList());

    static {
        for (TaskType t : values()) {
            try {
                // Needs an accessible no-argument constructor. If instantiation fails, the type
                // stays out of the map and its tasks go to DEFAULT_PROCESSOR.
                PROCESSORS.put(t, t.getProcessorClass().newInstance());
            } catch (InstantiationException | IllegalAccessException e) {
                log.error("Cannot instantiate {}", t.getProcessorClass().getSimpleName(), e);
            }
        }
    }

    public static List<TaskResult> processTasks(List<Task> tasks) {
        // Defaults the source to HUB and ignores events.
        return processTasks(TaskSource.HUB, tasks, t -> {});
    }

    public static List<TaskResult> processTasks(TaskSource taskSource, List<Task> tasks,
                                                Consumer<TaskEvent> eventListener) {
        List<TaskResult> result = new ArrayList<>();
        log.debug("Start processing {} tasks", tasks.size());
        List<Task> toProcess = new ArrayList<>();
        TaskType previousType = null;
        StopTimer timer = new StopTimer();
        for (Task task : tasks) {
            // A new batch starts only when the type changes. Example: types A, A, B, A give three
            // calls, [A, A], [B] and [A]; same-type tasks that are not adjacent are not merged.
            if (previousType != null && task.getTypeEnum() != previousType) {
                result.addAll(process(taskSource, previousType, toProcess, eventListener));
                toProcess = new ArrayList<>();
            }
            toProcess.add(task);
            previousType = task.getTypeEnum();
        }
        // Flushes the last run. An empty input makes no processor call and returns an empty list.
        if (!toProcess.isEmpty()) {
            result.addAll(process(taskSource, previousType, toProcess, eventListener));
        }
        log.debug("{} tasks processed in {}", result.size(), timer.getElapsedTimeAsString());
        return result;
    }

    private static List<TaskResult> process(TaskSource taskSource, TaskType type, List<Task> tasks,
                                            Consumer<TaskEvent> eventListener) {
        try {
            return PROCESSORS.getOrDefault(type, DEFAULT_PROCESSOR).process(taskSource, tasks, eventListener);
        } catch (Exception e) {
            log.error("Cannot process {} because of", tasks, e);
            return tasks.stream().map(t -> error(t, e)).collect(toList());
        }
    }

    /**
     * Scans the map in enum declaration order and returns the first processor whose class is the
     * given type or a subtype of it. Returns null if there is none.
     */
    public static <T extends TaskProcessor> T getProcessor(Class<T> type) {
        return (T) PROCESSORS.values().stream()
                .filter(x -> type.isAssignableFrom(x.getClass()))
                .findFirst().orElse(null);
    }
}
