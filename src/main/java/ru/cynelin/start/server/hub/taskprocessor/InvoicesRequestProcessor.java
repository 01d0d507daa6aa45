/*
 * Handles a request to re-export invoices from a given moment. Each task's data is mapped to
 * DataRequestMeta, and its time is stored as the invoices export date in ERPSettings. After that,
 * both the EgaisBridge and EdoModule beans reset their ERP-sent document marks. Each task yields
 * either a success result plus a SUCCESS status event, or an error result with the exception
 * message. One failing task does not stop the rest.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.settings.ERPSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.cynelin.edo.EdoModule;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.hub.domain.DataRequestMeta;
import ru.cynelin.start.server.hub.events.TaskEvent;
import ru.cynelin.start.server.hub.task.StatusMessage;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;
import ru.cynelin.start.server.hub.task.TaskResultType;

public class InvoicesRequestProcessor implements TaskProcessor {
    private final Logger log = LoggerFactory.getLogger(getClass());
    private final ERPSettings settings = SettingsManager.getSettings(ERPSettings.class);
    /**
     * Both beans are assigned by the callbacks registered in the constructor and stay null until
     * VikiBundleManager supplies them.
     */
    private EgaisBridge egaisBrige;
    private EdoModule edoModule;

    public InvoicesRequestProcessor() {
        VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, it -> egaisBrige = it);
        VikiBundleManager.getBeanWhenAvailable(EdoModule.class, it -> edoModule = it);
    }


    @Override
    public List<TaskResult> process(TaskSource taskSource, List<Task> tasks) {
        // Delegates with a listener that ignores every event, so the results match the
        // three-argument form.
        return process(taskSource, tasks, event -> {});
    }

    @Override
    public List<TaskResult> process(TaskSource taskSource, List<Task> tasks, Consumer<TaskEvent> eventListener) {
        List<TaskResult> results = new ArrayList<>();

        tasks.forEach(task -> {
            try {
                DataRequestMeta requestMeta =
                        DefaultServerMapper.getInstance().createAnyData(task.getData(), DataRequestMeta.class);

                LocalDateTime time = requestMeta.getTime();
                // A missing time fails the task before any setting is changed, so no reset
                // happens.
                if (time == null) {
                    throw new Exception("В запросе не указана дата/время");
                }

                // The export date is stored before the resets. If a reset then throws, the new
                // date stays stored but the task is reported as an error with no status event.
                settings.setInvoicesExportDate(time);

                egaisBrige.resetErpSentDocuments();
                edoModule.resetErpSentDocuments();

                results.add(TaskResult.success(task));
                eventListener.accept(TaskEvent.ofStatusMessage(
                        new StatusMessage(TaskResultType.SUCCESS, "Запрос выполнен")));
            } catch (Exception e) {
                log.error(e.getMessage(), e);
                results.add(TaskResult.error(task, e.getMessage()));
            }
        });

        return results;
    }

}
