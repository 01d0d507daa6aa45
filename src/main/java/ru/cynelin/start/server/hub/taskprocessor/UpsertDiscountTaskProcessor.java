/*
 * Imports discounts in two phases. First each task is decoded and converted into a discount
 * action; a task that fails here gets an error result at once. Then all converted actions go to
 * the catalog in one import call, whose outcome applies to every one of them. As a result, decode
 * errors come first in the result list, followed by the imported tasks in input order.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.pos.start.loyal.StartDiscountActionVO;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.hub.domain.discount.DiscountMeta;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;

import static ru.vallera.viki.dependencies.VikiBundleManager.getBeanWhenAvailable;
import static ru.cynelin.start.server.hub.domain.discount.DiscountDataFactory.getInstance;
import static ru.cynelin.start.server.hub.task.TaskResult.error;
import static ru.cynelin.start.server.hub.task.TaskResult.success;

public class UpsertDiscountTaskProcessor implements TaskProcessor {

    private StartCatalogService catalogService;

    public UpsertDiscountTaskProcessor() {
        getBeanWhenAvailable(StartCatalogService.class, sc -> catalogService = sc);
    }

    @Override
    public final List<TaskResult> process(TaskSource taskSource, List<Task> tasks) {
        List<TaskResult> result = new ArrayList<>();
        // Keeps the tasks in insertion order. Tasks that are equal as map keys share one entry and
        // produce one result.
        Map<Task, StartDiscountActionVO> tasksWithDiscounts = new LinkedHashMap<>();
        tasks.forEach(t -> {
            try {
                DiscountMeta meta = DefaultServerMapper.getInstance().createAnyData(t.getData(), DiscountMeta.class);
                tasksWithDiscounts.put(t, getInstance().createActionFromDiscount(meta));
            } catch (Exception e1) {
                result.add(error(t, e1.getMessage()));
            }
        });
        try {
            // Wrapping the actions in a HashSet drops equal actions. The import is called even
            // when every task failed to decode and the set is empty.
            catalogService.importKabinetDiscounts(new HashSet<>(tasksWithDiscounts.values()));
            tasksWithDiscounts.forEach((k, v) -> result.add(success(k)));
        } catch (Exception e) {
            // A failed import marks every converted task as an error with the same message.
            tasksWithDiscounts.forEach((k, v) -> result.add(error(k, e.getMessage())));
        }
        return result;
    }
}
