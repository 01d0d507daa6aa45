/*
 * Polls the hub through HubServerBridge on the daemon schedule and runs whatever tasks it returns.
 * Each poll uploads the results of the previous batch together with finished Form1 requests, and
 * the new batch's results wait in taskResults for the next poll. Dependencies arrive
 * asynchronously from VikiBundleManager callbacks and are stored in fields, so doJob and the
 * interval getters rely on the HubServerBridge callback having run. Task events from hub tasks and
 * from ErpConnectorModule drive the activation and license indicators. Online and offline
 * transitions switch the cloud icon and the unresolvable-failure status.
 */
package ru.vallera.viki.touch.daemons.network;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.form1.Form1RequestEntity;
import ru.vallera.pos.egais.waybill.WayBillActDAO;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.LicenseInfo;
import ru.vallera.viki.core.EventManager;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.touch.daemons.network.core.AbstractJobDaemon;
import ru.cynelin.header.status.AlertStatusItem;
import ru.cynelin.header.status.InfoStatusItem;
import ru.cynelin.start.server.erp.ErpConnectorModule;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.hub.HubServerException;
import ru.cynelin.start.server.hub.domain.HubResponseResult;
import ru.cynelin.start.server.hub.events.TaskEvent;
import ru.cynelin.start.server.hub.task.StatusMessage;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;
import ru.cynelin.start.server.hub.task.TaskResultType;
import ru.cynelin.start.server.hub.taskprocessor.TaskProcessorFactory;
import ru.cynelin.start.server.hub.taskprocessor.TaskSource;

public class HubInvocationDaemon extends AbstractJobDaemon {

    /**
     * Defaults used until the HubServerBridge callback replaces them; they are static, so every
     * instance of the daemon shares these values.
     */
    private static Duration offlineInterval = Duration.ofMinutes(1);
    private static Duration onlineInterval = Duration.ofMinutes(1);
    private static Duration fastOnlineInterval = Duration.ofSeconds(10);

    private HubServerBridge server;
    /**
     * Results of the last processed batch, held until the next poll uploads them; the whole list
     * is replaced after each batch rather than appended to.
     */
    private List<TaskResult> taskResults = new ArrayList<>();
    private FiscalPrinter fp;
    @UI
    private StatusManager statusManager;
    private WayBillActDAO egaisDAO;

    @Override
    protected void initDaemon() {
        // Each callback fills its field once the bean becomes available; an already registered
        // bridge shows the connected cloud icon right away.
        VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> {
            if (it.isRegistered()) {
                StatusManager.CLOUD.show(UISkins.STATUS_CLOUD_CONNECTED);
            }
            server = it;
            offlineInterval = server.getOfflineInterval();
            onlineInterval = server.getOnlineInterval();
            fastOnlineInterval = server.getFastOnlineInterval();
        });
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
        VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, obj -> egaisDAO = obj.getWaybillDAO());
        // Registering processTaskEvent here lets ERP connector tasks update the same status
        // indicators as hub tasks.
        VikiBundleManager.getBeanWhenAvailable(ErpConnectorModule.class, obj -> obj.setTaskEventListener(this::processTaskEvent));
    }

    @Override
    protected void doJob() throws HubServerException {
        if (!server.isActive()) {
            return;
        }

        // Repeats while the hub keeps returning tasks; each batch's results go out on the
        // following poll, so the loop ends only after a poll that returns no tasks, and that poll
        // also flushes the last batch's results.
        boolean repeat = false;
        do {
            repeat = doJobInner();
        } while (repeat);

        // The flag is reset before throwing, so one update request yields a single NEED_UPDATE
        // exception rather than one on every cycle.
        if (server.needUpdate()) {
            server.resetNeedUpdate();
            throw new HubServerException(HubResponseResult.NEED_UPDATE);
        }
    }

    private boolean doJobInner() throws HubServerException {
        // Selects Form1 requests not yet reported to the hub that already carry either an error or
        // a reply.
        List<Form1RequestEntity> form1Tasks = egaisDAO.getForm1Requests("WHERE hub_sent = false AND (error_message is NOT NULL OR reply_data IS NOT NULL)");
        // The copy lets the outgoing list be extended without touching taskResults.
        List<TaskResult> toSend = new ArrayList<>(taskResults);
        toSend.addAll(form1Tasks.stream().map(TaskResult::of).collect(Collectors.toList()));

        List<Task> tasks = server.poll(toSend);

        // Form1 requests are marked sent and taskResults is cleared only after poll returns; if
        // poll throws, both remain and are sent again on the next cycle.
        form1Tasks.forEach((Form1RequestEntity t) -> egaisDAO.updateForm1Request(t.setHubSent(true)));
        taskResults.clear();

        if (CollectionUtils.isNotEmpty(tasks)) {
            // The sync icon stays on while the batch runs and reverts to connected afterwards.
            StatusManager.CLOUD.show(UISkins.STATUS_CLOUD_SYNC);
            taskResults = TaskProcessorFactory.processTasks(TaskSource.HUB, tasks, this::processTaskEvent);
            StatusManager.CLOUD.show(UISkins.STATUS_CLOUD_CONNECTED);
            // Returning true makes doJob poll again at once, which delivers these results and
            // fetches more work.
            return true;
        }

        return false;
    }

    private void processTaskEvent(TaskEvent taskEvent) {
        // A null status message or removal key is skipped; the shift banner refresh is independent
        // of both.
        Optional.ofNullable(taskEvent.getStatusMessage()).ifPresent(this::showStatus);
        Optional.ofNullable(taskEvent.getRemoveStatus()).ifPresent(statusManager::removeStatus);
        if (taskEvent.isUpdateShift()) {
            EventManager.eventBannerUpdate();
        }
    }

    private void showStatus(StatusMessage statusMessage) {
        // Both activation statuses are cleared first so only the newest result is shown; this
        // happens even when the result type is null and nothing new is added.
        statusManager.removeStatuses(InfoStatusItem.KEY_ACTIVATION, AlertStatusItem.KEY_ACTIVATION);

        if (statusMessage == null || statusMessage.getResultType() == null) {
            return;
        }

        // The license indicator is shown when at least one license reported by the fiscal printer
        // is active, and hidden otherwise.
        if (fp.getInfo().getLicenses().values().stream().anyMatch(LicenseInfo::isActive)) {
            StatusManager.LICENSE.show();
        } else {
            StatusManager.LICENSE.hide();
        }
        // SUCCESS maps to the info activation item; every other result type maps to the alert
        // item.
        statusManager.addTemporaryStatus(statusMessage.getResultType() == TaskResultType.SUCCESS ? InfoStatusItem.KEY_ACTIVATION : AlertStatusItem.KEY_ACTIVATION, statusMessage.getMessage());
    }

    @Override
    protected Duration getOfflineInterval() {
        return offlineInterval;
    }

    @Override
    protected Duration getOnlineInterval() {
        // The fast interval, ten seconds by default, applies whenever the bridge asks for it;
        // otherwise the normal online interval is used.
        return server.needToUseFastOnlineInterval() ? fastOnlineInterval : onlineInterval;
    }

    @Override
    public boolean isEnable() {
        return server.isRegistered();
    }

    @Override
    public void doStop() {
        StatusManager.CLOUD.hide();
    }

    @Override
    protected void doOffline(Exception e) {
        StatusManager.CLOUD.show(UISkins.STATUS_CLOUD_DISCONNECTED);
        // Only failures the hub marks as unresolvable leave a lasting status, and doOnline removes
        // it again.
        if (e instanceof HubServerException && ((HubServerException) e).getResult().isUnresolvableFailure()) {
            statusManager.addStatus(InfoStatusItem.KABINET_UNRESOLVABLE_FAILURE, e.getMessage());
        }
    }

    @Override
    protected void doOnline() {
        StatusManager.CLOUD.show(UISkins.STATUS_CLOUD_CONNECTED);
        statusManager.removeStatus(InfoStatusItem.KABINET_UNRESOLVABLE_FAILURE);
    }
}
