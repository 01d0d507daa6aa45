/*
 * Polls KonturMarketConnector for catalog tasks at intervals taken from KonturMarketSettings, runs
 * each task, and reports the ids of completed tasks on the next poll. Tasks clear or import the
 * product catalog through StartCatalogService, publish a log through HubServerBridge, or start and
 * stop the VNC agent service. Progress and errors are shown as temporary statuses. The daemon
 * registers itself as the connector's StatusListener, so the ERP icon tracks outgoing requests,
 * connection and offline state. Polling is skipped until the connector bean has arrived and a
 * token is configured.
 */
package ru.vallera.viki.touch.daemons.network;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.touch.daemons.network.core.AbstractJobDaemon;
import ru.cynelin.header.status.AlertStatusItem;
import ru.cynelin.header.status.InfoStatusItem;
import ru.cynelin.header.status.StatusItem;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.hub.HubServerException;
import ru.cynelin.start.server.kontur_market.KonturMarketConnector;
import ru.cynelin.start.server.kontur_market.KonturMarketSettings;
import ru.cynelin.start.server.kontur_market.StatusListener;
import ru.cynelin.start.server.kontur_market.data.CatalogTask;
import ru.cynelin.start.server.kontur_market.data.KonturMarketData;
import ru.cynelin.start.server.kontur_market.data.RequestDataType;
import ru.cynelin.start.server.vnc.VNCRequestTaskData;
import ru.cynelin.start.services.comproxy.ServiceState;
import ru.cynelin.start.services.vnc.VNCService;

public class KonturMarketInvocationDaemon extends AbstractJobDaemon implements StatusListener {

    private final Logger log = LoggerFactory.getLogger(getClass());

    private KonturMarketConnector server;
    private StartCatalogService catalogService;
    private HubServerBridge hub;
    private VNCService vnc;
    /**
     * Ids of tasks completed in the previous batch; they are sent with the next poll and cleared
     * only after that poll returns.
     */
    private List<Long> taskResults = new ArrayList<>();
    private KonturMarketSettings settings;

    @Override
    protected void initDaemon() {
        // Settings are read once here; the interval getters and isEnable depend on this field.
        settings = SettingsManager.getSettings(KonturMarketSettings.class);
        VikiBundleManager.getBeanWhenAvailable(KonturMarketConnector.class, it -> {
            server = it;
            server.setStatusListener(this);
            // Called right away so the connected icon appears as soon as the connector arrives,
            // provided a token is already set.
            onConnected();
        });
        VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, it -> catalogService = it);
        VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hub = it);
        VikiBundleManager.getBeanWhenAvailable(VNCService.class, it -> vnc = it);
    }

    @Override
    protected void doJob() throws HubServerException {
        if (!isEnable()) {
            return;
        }

        // Loops while each poll returns tasks; completed ids are reported on the following poll,
        // and the loop stops after a poll that returns no tasks.
        boolean repeat;
        do {
            repeat = doJobInner();
        } while (repeat);
    }

    private boolean doJobInner() {
        try {
            List<CatalogTask> tasks = server.poll(taskResults);
            // Cleared only after a successful poll, so if poll throws, the same ids are resent the
            // next time.
            taskResults.clear();

            if (!CollectionUtils.isNotEmpty(tasks)) {
                return false;
            }

            StatusManager.ERP.show(UISkins.STATUS_ERP_INCOMING);
            // If every task fails, processTasks throws and taskResults stays empty; none of that
            // batch is acknowledged, and the exception leaves doJob.
            taskResults = processTasks(tasks);
            StatusManager.ERP.show(UISkins.STATUS_ERP_CONNECTED);
            return true;
        } catch (Exception e) {
            // The exception is logged and rethrown, so the failure still propagates out of doJob.
            log.error("Can't poll. {}.Message is '{}'", e.getClass().getSimpleName(), e.getMessage());
            throw e;
        }
    }

    private List<Long> processTasks(List<CatalogTask> tasks) {
        // May be null; showStatus checks for that before using it.
        StatusManager statusManager = UIManager.getUISync().getStatusManager();
        List<Long> completed = new ArrayList<>();
        if (tasks.isEmpty()) {
            return completed;
        }
        // Keeps only the most recent failure, and it is used only when no task in the batch
        // succeeded.
        Exception lastException = null;
        for (CatalogTask task : tasks) {
            RequestDataType taskDataType = task.getDataType();
            KonturMarketData data = task.getData();
            try {
                // Types with no case here do nothing yet still count as completed, and so do
                // insert_products and request_vnc tasks that carry no data.
                switch (taskDataType) {
                    case clear_products:
                        catalogService.deleteAllProducts();
                        break;
                    case insert_products:
                        if (data != null) {
                            catalogService.importKonturMarketProducts(data.getUpdatedProducts());
                            // Each deleted id becomes a pattern with two wildcard fields, so id 42
                            // gives "42;%;%"; the set drops duplicates and is passed to
                            // deleteKonturMarketProducts as barcodes.
                            Set<String> barcodes = data.getDeletedProductIds()
                                    .stream()
                                    .map(id -> String.format("%s;%%;%%", id.toString()))
                                    .collect(Collectors.toSet());
                            catalogService.deleteKonturMarketProducts(barcodes);
                        }
                        break;
                    case publish_log:
                        AtomicReference<String> logURL = new AtomicReference<>();
                        // The first callback receives the log URL, captured in logURL for the log
                        // line below; the second reports progress as temporary statuses.
                        String logNumber = hub.publishLog(logURL::set,
                                (type, message) -> showStatus(type, statusManager, message));
                        log.info("Log {} stored and available by URL: {}", logNumber, logURL.get());
                        break;
                    case request_vnc:
                        if (data != null) {
                            VNCRequestTaskData taskData = data.getVncRequestTaskData();
                            if (taskData != null) {
                                // A missing service fails the task, and the catch below shows it
                                // as a VNC error status.
                                if (!vnc.isInstalled()) {
                                    throw new Exception("Сервис " + vnc.getName() + " не установлен");
                                }
                                if (taskData.isConnect()) {
                                    // A running agent is stopped before the new host, port and
                                    // mesh id are applied, and then it is started again.
                                    if (vnc.getState(true) == ServiceState.RUNNING) {
                                        vnc.stop();
                                    }
                                    vnc.requestSettings(
                                            taskData.getHost(),
                                            taskData.getPort(),
                                            taskData.getMeshId()
                                    );
                                    vnc.start();
                                    ServiceState state = vnc.getState(true);
                                    if (state == ServiceState.RUNNING || state == ServiceState.START_PENDING) {
                                        // a pending start is treated as started
                                        showStatus(InfoStatusItem.VNC_CONNECTED, statusManager);
                                    } else {
                                        throw new Exception("Не удалось запустить VNC агент");
                                    }
                                } else {
                                    vnc.stop();
                                    // State is re-read after stop, and any state other than
                                    // STOPPED fails the task.
                                    if (vnc.getState(true) != ServiceState.STOPPED) {
                                        throw new Exception("Не удалось остановить VNC агент");
                                    }
                                    showStatus(InfoStatusItem.VNC_DISCONNECTED, statusManager);
                                }
                            }
                        }
                }
                // Only tasks that finish without an exception are acknowledged; the ids of failed
                // tasks are left out of this batch's report.
                completed.add(task.getTaskId());
                log.info("Task '{}' (taskId: {}) completed", taskDataType, task.getTaskId());
            } catch (Exception e) {
                if (taskDataType == RequestDataType.publish_log) {
                    // Newlines become non-breaking spaces so a multi-line log error shows as a
                    // single status line.
                    showStatus(AlertStatusItem.LOG_SAVING, statusManager, StringUtils.replace(e.getMessage(), "\n", "\u00A0"));
                } else if (taskDataType == RequestDataType.request_vnc) {
                    showStatus(AlertStatusItem.VNC_ERROR, statusManager, e.getMessage());
                }
                // Failures of other types are only logged, but every failure is recorded for the
                // all-failed check below.
                lastException = e;
                log.error("Task '{}' (taskId: {}) failed. {}.message is '{}'", taskDataType, task.getTaskId(), e.getClass().getSimpleName(), e.getMessage());
            }
        }
        // The task list is non-empty here, so an empty result means every task threw and
        // lastException is set.
        if (completed.isEmpty()) {
            throw new CashException(lastException.getMessage());
        }
        return completed;
    }

    private void showStatus(StatusItem statusItem, StatusManager statusManager, String... message) {
        // Statuses are skipped when no UI status manager is available, and the task itself is
        // unaffected.
        if (statusManager != null) {
            if (statusItem.isAlert()) {
                // An alert first removes the LOG_SAVING info status so the failure replaces any
                // log progress message.
                statusManager.removeStatus(InfoStatusItem.LOG_SAVING);
            }
            statusManager.addTemporaryStatus(statusItem, message);
        }
    }

    @Override
    protected Duration getOfflineInterval() {
        return settings.getOfflineInterval();
    }

    @Override
    protected Duration getOnlineInterval() {
        return settings.getOnlineInterval();
    }

    @Override
    protected void doStop() {
        StatusManager.ERP.hide();
    }

    @Override
    protected void doOffline(Exception e) {
        StatusManager.ERP.show(UISkins.STATUS_ERP_DISCONNECTED);
    }

    @Override
    protected void doOnline() {
        StatusManager.ERP.show(UISkins.STATUS_ERP_CONNECTED);
    }

    @Override
    public boolean isEnable() {
        // Requires both the connector bean and a configured token; doJob and onConnected check
        // this.
        return server != null && settings.getToken() != null;
    }

    @Override
    public void onOutgoing() {
        // StatusListener callback that switches the ERP icon to its outgoing state.
        StatusManager.ERP.show(UISkins.STATUS_ERP_OUTGOING);
    }

    @Override
    public void onConnected() {
        if (isEnable()) {
            StatusManager.ERP.show(UISkins.STATUS_ERP_CONNECTED);
        }
    }

}
