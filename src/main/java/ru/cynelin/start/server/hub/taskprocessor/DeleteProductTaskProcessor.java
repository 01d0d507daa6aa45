/*
 * Deletes catalog products identified either by remote id or by ERP id. Each task produces one
 * result in task order.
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

public class DeleteProductTaskProcessor implements TaskProcessor {
    private StartCatalogService catalogService;

    public DeleteProductTaskProcessor() {
        // catalogService is assigned only by this callback and stays null until it runs.
        VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, sc -> catalogService = sc);
    }

    @Override
    public final List<TaskResult> process(TaskSource taskSource, List<Task> tasks) {
        List<TaskResult> result = new ArrayList<>();
        tasks.forEach(t -> {
            try {
                DeleteEntityTaskData data = DefaultServerMapper.getInstance().createAnyData(t.getData(), DeleteEntityTaskData.class);
                // remId takes priority: when both ids are present, only the remote-id deletion is
                // called and erpId is ignored.
                if (data.getRemId() != null) {
                    catalogService.deleteKabinetProduct(data.getRemId());
                } else if (data.getErpId() != null) {
                    catalogService.deleteErpProduct(data.getErpId());
                } else {
                    // A task with neither id fails through the common catch, producing an error
                    // whose text is this message.
                    throw new Exception("Отсутствует rem_id или erp_id");
                }
                result.add(TaskResult.success(t));
            } catch (Exception e) {
                // Unlike the other delete processors, this one passes only the exception message
                // to the result, not the exception.
                result.add(TaskResult.error(t, e.getMessage()));
            }
        });

        return result;
    }
}
