/*
 * Passes each task's payload to a pluggable consumer as pretty-printed JSON. A task succeeds only
 * if the consumer returns normally, and any exception it throws becomes that task's error message.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import ru.vallera.pos.CashException;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;

import static ru.cynelin.start.server.hub.task.TaskResult.error;
import static ru.cynelin.start.server.hub.task.TaskResult.success;

public class UpsertTilesProcessor implements TaskProcessor {

    /**
     * Until setListener installs a real consumer, every task fails with a message saying the cash
     * register is not ready and should be retried later.
     */
    private Consumer<String> listener = json -> {
        throw new CashException("Касса не готова. Повторите попытку позже");
    };

    @Override
    public List<TaskResult> process(TaskSource taskSource, List<Task> tasks) {
        List<TaskResult> result = new ArrayList<>();
        tasks.forEach(task -> {
            try {
                String json = task.getData().toPrettyString();
                listener.accept(json);
                result.add(success(task));
            } catch (Exception e) {
                result.add(error(task, e.getMessage()));
            }
        });
        return result;
    }

    /**
     * Replaces the consumer for all later process calls.
     */
    public void setListener(Consumer<String> listener) {
        this.listener = listener;
    }
}
