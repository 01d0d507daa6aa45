/*
 * Links catalog products to remote and ERP identifiers. Each task's JSON data is mapped to a
 * BindProductTaskData, and its item id, remote id and ERP id are passed to the catalog service.
 * The method returns one TaskResult per handled task, in task order.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.ArrayList;
import java.util.List;

import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.hub.task.BindProductTaskData;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;

public class BindProductTaskProcessor implements TaskProcessor {

    private StartCatalogService catalogService;

    public BindProductTaskProcessor() {
        // The catalog service is assigned only inside this callback, so the field stays null until
        // the callback has run.
        VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, it -> catalogService = it);
    }

    @Override
    public final List<TaskResult> process(TaskSource taskSource, List<Task> tasks) {
        List<TaskResult> result = new ArrayList<>();
        tasks.forEach(t -> {
            try {
                BindProductTaskData data = DefaultServerMapper.getInstance().createAnyData(t.getData(), BindProductTaskData.class);
                // A false return is reported as a warning rather than an error; the message ties
                // it to the item id not being found.
                if (catalogService.updateProductRemoteId(data.getItemId(), data.getRemId(), data.getErpId())) {
                    result.add(TaskResult.success(t));
                } else {
                    result.add(TaskResult.warning(t, String.format("Couldn't update remoteId. Product with item «%s» not found in database", data.getItemId())));
                }
            } catch (JsonProcessingException e) {
                // Only JSON mapping failures become per-task errors here; any other exception
                // leaves process, and the remaining tasks get no result.
                result.add(TaskResult.error(t, e));
            }
        });

        return result;
    }

}
