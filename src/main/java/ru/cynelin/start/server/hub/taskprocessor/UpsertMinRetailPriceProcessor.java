/*
 * Upserts minimum retail price records one task at a time. Each task is decoded and sent to the
 * catalog service separately, so one bad payload yields an error only for its own task.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import java.util.ArrayList;
import java.util.List;

import ru.vallera.pos.kabinet.MinRetailPriceMeta;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;

import static ru.vallera.viki.dependencies.VikiBundleManager.getBeanWhenAvailable;
import static ru.cynelin.start.server.hub.task.TaskResult.error;
import static ru.cynelin.start.server.hub.task.TaskResult.success;

public class UpsertMinRetailPriceProcessor implements TaskProcessor {

    private StartCatalogService catalogService;

    public UpsertMinRetailPriceProcessor() {
        getBeanWhenAvailable(StartCatalogService.class, sc -> catalogService = sc);
    }

    @Override
    public final List<TaskResult> process(TaskSource taskSource, List<Task> tasks) {
        List<TaskResult> result = new ArrayList<>();
        tasks.forEach(task -> {
            try {
                // Decoding and upserting sit in the same try, so either a JSON error or a catalog
                // error becomes this task's error message.
                catalogService.upsertMinRetailPriceData(
                        DefaultServerMapper.getInstance().createAnyData(task.getData(), MinRetailPriceMeta.class));
                result.add(success(task));
            } catch (Exception e) {
                result.add(error(task, e.getMessage()));
            }
        });
        return result;
    }
}
