/*
 * Requests a log upload id from the hub. A temporary status is shown and the same text goes to the
 * listener. On success the id appears in a dialog, and the scenario completes with the response
 * once that dialog is confirmed. On failure the log-saving statuses are cleared, an empty string
 * is sent to the listener, and a warning offers three choices: complete with an empty response,
 * retry with the same listener, or complete without a result.
 */
package ru.vallera.viki.touch.scenarios.settings.about;

import java.util.function.Consumer;

import ru.vallera.viki.core.scenarios.about.RequestLogLinkScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.header.status.AlertStatusItem;
import ru.cynelin.header.status.InfoStatusItem;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.hub.domain.upload.UploadResponseData;

/**
 * Сценарий запроса ссылки на загрузку логов
 */
public class RequestLogLinkScenarioImpl implements RequestLogLinkScenario {
    /**
     * Set by the callback registered in init; null until the bridge becomes available.
     */
    private HubServerBridge hub;

    @UI
    private StatusManager statusManager;

    @UI
    private DialogManager dialogManager;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hub = it);
    }

    @Override
    public void executeSynced(Consumer<String> eventListener) {
        try {
            statusManager.addTemporaryStatus(InfoStatusItem.LOG_SAVING, "", V.L("Log.SaveDebugLog.Remote.Request"));
            eventListener.accept(V.L("Log.SaveDebugLog.Remote.Request"));
            UploadResponseData result = hub.requestUploadData();
            // Completion waits for the dialog's confirmation and captures the response for it.
            dialogManager.showDialog(DialogsSettings.requestLodIdComplete(
                    V.L("Log.SaveDebugLog.Remote.Number", result.getId()),
                    V.L("Log.SaveDebugLog.Remote.Title"),
                    V.L("Log.SaveDebugLog.Remote.Description"),
                    () -> completeScenario(result)));
        } catch (Exception e) {
            // Removes both the info and the alert variants of the log-saving status, whichever one
            // is present.
            statusManager.removeStatuses(InfoStatusItem.LOG_SAVING, AlertStatusItem.LOG_SAVING);
            // The empty string tells the listener that the request has ended without an id.
            eventListener.accept("");
            dialogManager.showDialog(
                    DialogsSettings.requestLodIdWarning(
                            V.L("Log.SaveDebugLog.Remote.Request.Error"),
                            e.getMessage(),
                            () -> completeScenario(new UploadResponseData()),
                            () -> executeSynced(eventListener),
                            this::completeScenarioVoidResult
                    )
            );
        }
    }
}
