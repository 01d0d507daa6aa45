/*
 * Sends a debug log in the background, reporting progress through a caller-supplied listener and
 * the status bar. RequestLogLinkScenario supplies an upload target, saveLog writes the log
 * locally, and publishLog uploads it when the target has an id, all on one CompletableFuture
 * chain. The hub bridge is set by init, and inProgress and interruptLog depend on it. The cancel
 * flag, the running future, the listener and the last outcome message are kept between calls, and
 * that outcome is offered back for confirmation on the next call.
 */
package ru.vallera.viki.touch.scenarios.settings.about;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

import ru.vallera.pos.CashException;
import ru.vallera.pos.start.StartSystemInfo;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.about.RequestLogLinkScenario;
import ru.vallera.viki.core.scenarios.about.SaveRemoteLogScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.header.status.AlertStatusItem;
import ru.cynelin.header.status.InfoStatusItem;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.hub.LogPublisher;
import ru.cynelin.start.server.hub.domain.upload.UploadResponseData;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

public class SaveRemoteLogScenarioImpl implements SaveRemoteLogScenario {

    private HubServerBridge hub;
    @UI
    private StatusManager statusManager;

    @Use
    private RequestLogLinkScenario requestLogLinkScenario;

    /**
     * Cancel flag: interruptLog sets it, and the cancel predicates passed to
     * StartSystemInfo.saveLog and LogPublisher.publish read it.
     */
    private final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
    /**
     * Future of the latest save-and-publish chain; inProgress counts the scenario as running until
     * this completes.
     */
    private CompletableFuture<Path> executor;
    private Consumer<String> eventListener;
    /**
     * Outcome message of the last finished save or upload; while it is non-null, executeSynced
     * asks before sending again, and processLog clears it.
     */
    private final AtomicReference<String> lastResult = new AtomicReference<>();

    @UI
    private DialogManager dialogManager;

    @Override
    public void init() {
        // hub is assigned by a callback once the bean becomes available, so calls that touch hub
        // rely on this having happened.
        VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hub = it);
    }

    @Override
    public void executeSynced(Consumer<String> eventListener) {
        // Clears the cancel flag when no run is active. The save and publish steps poll it through their x
        // -> atomicBoolean.get() callbacks, and only interruptLog sets it to true.
        if (!inProgress()) {
            atomicBoolean.set(false);
        }
        // The listener is read from this field by the background chain at each step, so a later
        // call replaces the listener of a run already in progress too.
        this.eventListener = ObjectUtils.defaultIfNull(eventListener, s -> {
        });
        // While a run is active, a warning lets the user close without a result or interrupt the
        // upload.
        if (inProgress()) {
            dialogManager.showDialog((Entity) DialogsSettings.warnLogSending(DialogImage.BAD,
                    V.L("Log.SaveDebugLog.Remote.Title"),
                    V.L("Log.SaveDebugLog.Remote.InProgress.Alert"),
                    this::completeScenarioVoidResult,
                    this::interruptLog
            ));
        } else if (lastResult.get() != null) {
            // After an earlier outcome, its message is shown; confirming runs processLog again,
            // declining just completes the scenario.
            dialogManager.showDialog((Entity) DialogsCommons.warnConfirmation(DialogImage.BAD,
                    V.L("Common.Buttons.Send"),
                    V.L("Log.SaveDebugLog.Remote.Title"),
                    lastResult.get(),
                    this::processLog,
                    this::completeScenario
            ));
        } else {
            processLog();
        }
    }

    private void interruptLog() {
        hub.interruptLog();
        atomicBoolean.set(true);
        completeScenario();
    }

    private boolean inProgress() {
        return hub.logInProgress() || (executor != null && !executor.isDone());
    }

    private void processLog() {
        // Resets the outcome, clears the listener text with an empty string and drops leftover log
        // statuses before a new run.
        lastResult.set(null);
        eventListener.accept("");
        statusManager.removeStatuses(InfoStatusItem.LOG_SAVING, AlertStatusItem.LOG_SAVING);
        // runWith returns before the chain starts; an empty result ends the scenario with no save
        // at all.
        var logLink = requestLogLinkScenario.runWith(eventListener).orElse(null);
        if (logLink == null) {
            completeScenarioVoidResult();
            return;
        }
        // Holder for the saved path, so catchException can tell a failed upload of a saved log
        // from a failed save; it stays null if saveLog throws.
        AtomicReference<Path> logPath = new AtomicReference<>();
        // Each stage runs asynchronously, and completeScenario below returns at once while the
        // chain keeps working.
        this.executor = CompletableFuture.supplyAsync(() -> saveLog(logLink))
                .thenApplyAsync(link -> {
                    logPath.updateAndGet(path -> link.getLeft());
                    return link;
                })
                .thenApplyAsync(this::publishLog)
                .exceptionally(e -> catchException(e, logPath.get()));
        completeScenario();
    }

    private Pair<Path, UploadResponseData> saveLog(UploadResponseData link) {
        try {
            //Сохранение логов локально:
            String logId = StringUtils.trimToEmpty(link.getId());
            if (StringUtils.isNotBlank(logId)) {
                eventListener.accept(V.L("Log.SaveDebugLog.Remote.InProgress.Saving.Id", logId));
            } else {
                eventListener.accept(V.L("Log.SaveDebugLog.Remote.InProgress.Saving"));
            }
            // Each status message from the save updates the status bar and the listener; the
            // second lambda reports cancellation from the shared flag.
            var logPath = StartSystemInfo.saveLog(
                    (statusMessage) -> {
                        showStatus(logId, statusMessage);
                        if (StringUtils.isNotBlank(logId)) {
                            eventListener.accept(V.L("Log.SaveDebugLog.Remote.InProgress.Saving.Id", logId) + ":\u00A0" + statusMessage);
                        } else {
                            eventListener.accept(V.L("Log.SaveDebugLog.Remote.InProgress.Saving") + ":\u00A0" + statusMessage);
                        }
                    },
                    x -> atomicBoolean.get()
            );
            if (logPath == null) {
                throw new CashException(V.L("Log.SaveDebugLog.Remote.Create.Error"));
            }
            return Pair.of(logPath, link);
        } catch (Exception e) {
            // Uses the cause's message when there is one; a "No space left on device" text, in any
            // case, is replaced by a localized message plus the name of the working directory's
            // file store, and that name is left out if it cannot be read.
            var message = (e.getCause() != null ? e.getCause() : e).getMessage();
            if (StringUtils.equalsIgnoreCase("No space left on device", message)) {
                message = V.L("Log.SaveDebugLog.NotEnoughtSpase");
                try {
                    message = message + " " + Files.getFileStore(Paths.get(".")).name();
                } catch (IOException ignored) {}
            }
            // Every failure, including the null path above, leaves as a CashException carrying
            // only the message.
            throw new CashException(message);
        }
    }

    private Path publishLog(Pair<Path, UploadResponseData> data) {
        try {
            Path path = data.getLeft();
            UploadResponseData uploadData = data.getRight();
            // публикация логов
            String logId = Optional.ofNullable(uploadData).map(UploadResponseData::getId).orElse(null);
            if (logId != null) {
                showStatus(logId, V.L("Log.SaveDebugLog.Remote.PublishTo"));
                eventListener.accept(V.L("Log.SaveDebugLog.Remote.PublishTo.Id", logId));
                LogPublisher.publish(path, uploadData.getUrl(), uploadData.getHeaders(), uploadData.getParameters(), x -> atomicBoolean.get());
                showStatus(logId, V.L("Log.SaveDebugLog.Remote.Info", logId));
                // The same send time goes to the listener and into lastResult, so the next prompt
                // shows when the log was sent.
                String sentTime = Pattern.DDMMYYYY_HHmm_dots_colon.formatter().format(Now.localDateTime());
                eventListener.accept(V.L("Log.SaveDebugLog.Remote.Info.Id", logId, sentTime, StartSystemInfo.getNetworkOrAbsolutePath(path)));
                lastResult.set(V.L("Log.SaveDebugLog.Remote.AlreadySent", logId, sentTime));
            } else {
                showStatus("", V.L("Log.SaveDebugLog.Remote.Info.Saved", StartSystemInfo.getNetworkOrAbsolutePath(path)));
                eventListener.accept(V.L("Log.SaveDebugLog.Remote.Info.Saved", StartSystemInfo.getNetworkOrAbsolutePath(path)));
                lastResult.set(V.L("Log.SaveDebugLog.Remote.Info.Saved", StartSystemInfo.getNetworkOrAbsolutePath(path)));
            }
            return path;
        } catch (Exception e) {
            throw new BaseServerException(e.getMessage());
        }
    }

    private Path catchException(Throwable e, Path logPath) {
        // Exceptions reaching exceptionally arrive wrapped in a CompletionException, so getCause
        // yields the CashException or BaseServerException thrown by the stages.
        String message = (e.getCause() != null ? e.getCause() : e).getMessage();
        if (logPath != null) {
            eventListener.accept(V.L("Log.SaveDebugLog.Remote.Local", message, StartSystemInfo.getNetworkOrAbsolutePath(logPath)));
        } else {
            eventListener.accept(V.L("Log.SaveDebugLog.Remote.Error", message));
        }
        statusManager.removeStatus(InfoStatusItem.LOG_SAVING);
        // A null message becomes "", and newlines become spaces so the alert stays on one line.
        statusManager.addTemporaryStatus(AlertStatusItem.LOG_SAVING, StringUtils.defaultString(message).replace("\n", " "));
        // Returning null completes the future normally, so inProgress stops reporting a run.
        return null;
    }

    private void showStatus(String logId, String message) {
        statusManager.addTemporaryStatus(InfoStatusItem.LOG_SAVING, (StringUtils.isNotBlank(logId) ? "\u00A0" + logId : logId), message);
    }
}
