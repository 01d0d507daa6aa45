/*
 * Deletes discounts from the catalog by remote id. Each task's data is mapped to a
 * DeleteEntityTaskData, and its remId is handed to the catalog service. The method returns a
 * success or error result for every task, in order.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import java.util.ArrayList;
import java.util.List;

import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.hub.task.DeleteEntityTaskData;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;

public class DeleteDiscountTaskProcessor implements TaskProcessor {

    private StartCatalogService catalogService;

    public DeleteDiscountTaskProcessor() {
        // catalogService is only set through this callback, so it is null until the callback has
        // run.
        VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, sc -> catalogService = sc);
    }

    @Override
    public final List<TaskResult> process(TaskSource taskSource, List<Task> tasks) {
        List<TaskResult> result = new ArrayList<>();
        tasks.forEach(t -> {
            try {
                DeleteEntityTaskData data = DefaultServerMapper.getInstance().createAnyData(t.getData(), DeleteEntityTaskData.class);
                // Only remId is used here; the remId value is passed on without any null check in
                // this method.
                catalogService.deleteKabinetDiscountByRemId(data.getRemId());
                result.add(TaskResult.success(t));
            } catch (Exception e) {
                // Errors stay per task and keep the exception itself, so the rest of the batch is
                // still handled.
                result.add(TaskResult.error(t, e));
            }
        });

        return result;
    }

}
