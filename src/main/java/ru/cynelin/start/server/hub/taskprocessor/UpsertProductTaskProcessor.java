/*
 * Imports products in one batch and maps the catalog's per-item outcome back onto the tasks.
 * Payloads are decoded as ProductMeta and stored as KabinetProductMeta, keyed by task in input
 * order. After the import, each submitted item is found in the returned list by equality. The task
 * then gets an error if the item is flagged as failed or is missing, and succeeds otherwise.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.vallera.pos.kabinet.KabinetProductMeta;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.cynelin.start.server.hub.domain.ProductMeta;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;

import static ru.vallera.viki.dependencies.VikiBundleManager.getBeanWhenAvailable;
import static ru.cynelin.start.server.DefaultServerMapper.getInstance;
import static ru.cynelin.start.server.hub.task.TaskResult.error;
import static ru.cynelin.start.server.hub.task.TaskResult.success;

public class UpsertProductTaskProcessor implements TaskProcessor {

    private StartCatalogService catalogService;

    public UpsertProductTaskProcessor() {
        getBeanWhenAvailable(StartCatalogService.class, sc -> catalogService = sc);
    }

    @Override
    public final List<TaskResult> process(TaskSource taskSource, List<Task> tasks) {
        List<TaskResult> result = new ArrayList<>();
        Map<Task, KabinetProductMeta> tasksWithProducts = new LinkedHashMap<>();
        tasks.forEach(t -> {
            try {
                tasksWithProducts.put(t, getInstance().createAnyData(t.getData(), ProductMeta.class));
            } catch (JsonProcessingException e1) {
                result.add(error(t, e1.getMessage()));
            }
        });
        try {
            List<KabinetProductMeta> importedProducts =
                    catalogService.importKabinetProducts(tasksWithProducts.values());
            tasksWithProducts.forEach((k, v) -> {
                int index;
                // indexOf relies on the returned items being equal to the submitted ones. An item
                // that cannot be matched gets a generic load error.
                if ((index = importedProducts.indexOf(v)) > -1) {
                    KabinetProductMeta importedMeta = importedProducts.get(index);
                    if (importedMeta.isError()) {
                        result.add(error(k, importedMeta.getErrorMessage()));
                    } else {
                        result.add(success(k));
                    }
                } else {
                    result.add(error(k, "Error on load product"));
                }
            });
        } catch (Exception e) {
            // If the import call itself throws, every decoded task gets the same error message.
            tasksWithProducts.forEach((k, v) -> result.add(error(k, e.getMessage())));
        }
        return result;
    }
}
