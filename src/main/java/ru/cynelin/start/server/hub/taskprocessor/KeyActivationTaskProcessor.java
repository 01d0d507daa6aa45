/*
 * Activates license keys on the fiscal printer and reports what changed. If the printer is not
 * connected, every task gets the same error and the method returns at once. Otherwise, for each
 * task it snapshots the licenses, activates the task's key, and reads the licenses again. It
 * builds a status message naming the newly gained licenses and a result text listing every active
 * license. After all tasks, cash info is sent to the hub once.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.LicenseInfo;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.hub.events.TaskEvent;
import ru.cynelin.start.server.hub.task.StatusMessage;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;

public class KeyActivationTaskProcessor implements TaskProcessor {

    private static final Logger log = LoggerFactory.getLogger(KeyActivationTaskProcessor.class);

    /**
     * Read once in the constructor, whereas fp and hub are filled in later by bean callbacks.
     */
    private final EgaisSettings egaisSettings;

    private HubServerBridge hub;
    private FiscalPrinter fp;

    public KeyActivationTaskProcessor() {
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
        VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hub = it);

        egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
    }

    @Override
    public List<TaskResult> process(TaskSource taskSource, List<Task> tasks, Consumer<TaskEvent> eventListener) {
        List<TaskResult> taskResults = new ArrayList<>();

        // This early return skips the status events and the final sendCashInfo call.
        if(!fp.isConnected()) {
            tasks.forEach(t ->
                    taskResults.add(TaskResult.error(t, "Ошибка активации ключа: Нет связи с принтером"))
            );
            return taskResults;
        }

        tasks.forEach(task -> {
            TaskResult taskResult;
            String statusText;

            try {
                // This snapshot is taken before activation so that the later filter can tell new
                // licenses apart. It relies on contains, and so on LicenseInfo equality.
                Collection<LicenseInfo> oldLicenses = fp.getInfo().getLicenses().values();

                // findValue searches the whole JSON tree and returns the first field named key at
                // any depth, not only at the top level.
                JsonNode key = task.getData().findValue("key");
                if (key == null) {
                    throw new Exception("В задании " + task.getTaskId() +
                            " отсутствуют данные ключа");
                }

                // textValue gives null when the node is not a text node, and that null is then
                // passed to keyActivation.
                String keyValue = key.textValue();

                fp.keyActivation(keyValue);

                Collection<LicenseInfo> licenses = fp.getInfo().getLicenses().values();

                // Only new licenses whose code is in CYNELIN_KEY_CODES are named. If none
                // qualify, the generic activated text is used.
                statusText = StringUtils.defaultIfBlank(licenses.stream()
                                .filter(license -> LicenseInfo.CYNELIN_KEY_CODES.contains(license.getCode()) && !oldLicenses.contains(license))
                                .map(license ->
                                        V.L("Settings.AboutDevice.Licenses.KeyActivated.WithName", license.getCynelinKeyDescription()))
                                .collect(Collectors.joining(", ")),

                        V.L("Settings.AboutDevice.Licenses.KeyActivated")
                );

                // Lists all active licenses with a non-blank description, not only the new ones.
                // For example, active A and B give "Ключ активирован: A, B", and none gives just
                // "Ключ активирован".
                String description = licenses.stream()
                        .filter(LicenseInfo::isActive)
                        .map(LicenseInfo::getDescription)
                        .filter(StringUtils::isNotBlank)
                        .collect(Collectors.joining(", "));

                taskResult = TaskResult.success(task,
                        "Ключ активирован" + (StringUtils.isNotBlank(description) ? ": " + description : ""));

                // When license state 9 is active and control MRP is not yet assigned, MRP tables
                // are requested. Control MRP is switched on only if that request did not throw. A
                // failure here is only logged, and the task remains a success.
                if (fp.getLicenseState(9).isActive() && !egaisSettings.isControlMRPAssigned()) {
                    try {
                        hub.requestMRPTables();
                        egaisSettings.setControlMRP(true);
                    } catch (Exception e) {
                        log.error("Ошибка при запросе таблиц МРЦ для алкоголя в момент активации Дримкас ключа: '{}'", e.getMessage());
                    }
                }
            } catch (Exception e) {
                // On error, the status event and the result carry the same text.
                statusText = "Ошибка активации ключа: " + e.getMessage();
                taskResult = TaskResult.error(task, statusText);
            }

            taskResults.add(taskResult);

            // The event's type mirrors the task's result, so failures are also sent to the
            // listener as status messages.
            StatusMessage statusMessage = new StatusMessage(taskResult.getResult(), statusText);
            eventListener.accept(TaskEvent.ofStatusMessage(statusMessage));
        });

        // Runs once per call after the loop, even when every task failed.
        hub.sendCashInfo(true);

        return taskResults;
    }

    @Override
    public List<TaskResult> process(TaskSource taskSource, List<Task> tasks) {
        // Delegates with a listener that discards all events.
        return process(taskSource, tasks, event -> {});
    }
}
