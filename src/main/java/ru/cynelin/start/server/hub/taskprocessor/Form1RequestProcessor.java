/*
 * Queues EGAIS Form1 requests. When the UTM check in the EGAIS settings passes, each task's Form1
 * number is stored through the waybill DAO along with the task's type name and id. The returned
 * list holds only the failures.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.form1.Form1RequestEntity;
import ru.vallera.pos.egais.waybill.WayBillActDAO;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.hub.domain.Form1RequestMeta;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;

public class Form1RequestProcessor implements TaskProcessor {
    private WayBillActDAO egaisDAO;
    private final EgaisSettings egaisSettings;

    public Form1RequestProcessor() {
        // The DAO is taken from the EgaisBridge bean inside the callback, so egaisDAO stays null
        // until that callback runs.
        VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, obj -> egaisDAO = obj.getWaybillDAO());
        // Settings are read once here, and isUTMOk is called on this same object for every batch.
        egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
    }

    @Override
    public List<TaskResult> process(TaskSource taskSource, List<Task> tasks) {
        List<TaskResult> result = new ArrayList<>();

        // A failed UTM check rejects the whole batch at once, giving every task the same error and
        // touching no data.
        if (!egaisSettings.isUTMOk()) {
            return tasks.stream().map(t -> TaskResult.error(t, "На кассе не установлен или не настроен УТМ")).collect(Collectors.toList());
        }

        // Successful inserts add nothing to the result, so an all-success batch returns an empty
        // list.
        tasks.forEach(t -> {
            try {
                Form1RequestMeta form1Request = DefaultServerMapper.getInstance()
                        .createAnyData(t.getData(), Form1RequestMeta.class);
                // The stored entity uses the task type's enum name, the task id and the requested
                // Form1 number.
                egaisDAO.insertForm1Request(new Form1RequestEntity(t.getTypeEnum().name(), t.getTaskId(), form1Request.getForm1Number()));
            } catch (Exception e) {
                result.add(TaskResult.error(t, e));
            }
        });

        return result;
    }

}
