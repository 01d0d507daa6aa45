/*
 * Publishes the debug log through the hub once per task and returns the log number and URL as a
 * JSON payload. Status updates reported by the hub during publishing are shown in the UI's status
 * manager through showStatus. On failure, an alert status shows the message, and the task gets a
 * localized error result carrying the same message.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.header.status.AlertStatusItem;
import ru.cynelin.header.status.InfoStatusItem;
import ru.cynelin.header.status.StatusItem;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;
import ru.cynelin.start.server.hub.taskprocessor.log.LogProcessingResult;

public class PublishLogTaskProcessor implements TaskProcessor {

    private HubServerBridge hub;

    public PublishLogTaskProcessor() {
        VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hub = it);
    }

    @Override
    public final List<TaskResult> process(TaskSource taskSource, List<Task> tasks) {
        StatusManager statusManager = UIManager.getUISync().getStatusManager();

        List<TaskResult> result = new ArrayList<>();

        tasks.forEach(t -> {
            try {
                // Serves as a holder that the callback lambda can write to. It stays null if
                // publishLog never reports a URL.
                AtomicReference<String> logURL = new AtomicReference<>();
                String logNumber = hub.publishLog(logURL::set, (type, message) -> showStatus(type, statusManager, message));

                // The result is converted into a JsonNode tree by the shared mapper and becomes
                // the success payload.
                LogProcessingResult data = new LogProcessingResult(logNumber, logURL.get());
                JsonNode jsonNode = DefaultServerMapper.getInstance().getMapper().valueToTree(data);

                result.add(TaskResult.success(t, jsonNode));
            } catch (Exception e) {
                showStatus(
                        AlertStatusItem.LOG_SAVING,
                        statusManager,
                        StringUtils.replace(e.getMessage(), "\n", "\u00A0") //не переносим, а заменяем символы перевода строки на неразрывные пробелы
                );

                result.add(TaskResult.error(
                        t,
                        V.L("Log.SaveDebugLog.Remote.Error", e.getMessage())
                ));
            }
        });

        return result;
    }


    /**
     * For an alert item, InfoStatusItem.LOG_SAVING is removed first. Every item, alert or not, is
     * then added as a temporary status with the given message.
     */
    private void showStatus(StatusItem statusItem, StatusManager statusManager, String... message) {
        if(statusItem.isAlert()) {
            statusManager.removeStatus(InfoStatusItem.LOG_SAVING);
        }
        statusManager.addTemporaryStatus(statusItem, message);
    }
}
