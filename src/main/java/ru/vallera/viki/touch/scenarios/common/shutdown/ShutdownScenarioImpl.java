/*
 * Runs the shutdown sequence: completes the main menu, takes the customer display out of service,
 * shows a spinner, pushes documents through the hub, optionally waits until OFD and Kabinet
 * documents are sent, then stops hardware and ends the process. exit runs at most once, whether
 * reached at the end of executeSynced or from the spinner's NoWait button, which waitComplete
 * reveals after 30 seconds. Each wait polls once a second for up to three minutes and stops early
 * at a zero count or once exit has begun. Services arrive through bean callbacks registered in
 * init.
 */
package ru.vallera.viki.touch.scenarios.common.shutdown;

import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

import org.apache.commons.lang3.time.DurationFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.HardwareModule;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.customerdisplay.CustomerDisplay;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.StartSystemInfo;
import ru.vallera.pos.techprocess.TechProcessEvents;
import ru.vallera.pos.utils.NativeUtils;
import ru.vallera.utils.CSStringUtils;
import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.VikiExitStatus;
import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.core.scenarios.common.MainMenuScenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownParams;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.CoreManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.server.erp.ErpConnector;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.Timer;

public class ShutdownScenarioImpl implements ShutdownScenario {
    /**
     * Logs to the "lifecycle" logger rather than one named after the class.
     */
    private static final Logger log = LoggerFactory.getLogger("lifecycle");

    /**
     * Upper bound of each wait, and the scale for the spinner percent.
     */
    private static final Duration WAIT_DURATION = Duration.ofMinutes(3);
    /**
     * Elapsed time after which the spinner's NoWait button appears.
     */
    private static final Duration WAIT_SKIP = Duration.ofSeconds(30);

    @UI
    private DialogManager dialogManager;
    @UI
    private CoreManager coreManager;

    private ServerSettings serverSettings;
    private HubServerBridge hub;
    private ErpConnector erp;
    private CheckService checkService;
    private FiscalPrinter fiscalPrinter;
    private TechProcessEvents techProcessEvents;

    private SpinnerEntity spinnerEntity;
    private VikiExitStatus exitStatus;
    /**
     * Also selects the pause in exit: 2.5 s when waiting was requested, 0.2 s otherwise.
     */
    private boolean needWaitForFinish;

    /**
     * Set once by exit and read by the wait loop; exit can also be reached through the spinner
     * button while waitComplete runs.
     */
    private volatile boolean exiting;

    @Override
    public void init() {
        serverSettings = SettingsManager.getSettings(ServerSettings.class);

        VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, obj -> hub = obj);
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, obj -> checkService = obj);
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, obj -> fiscalPrinter = obj);
        VikiBundleManager.getBeanWhenAvailable(TechProcessEvents.class, obj -> techProcessEvents = obj);
        VikiBundleManager.getBeanWhenAvailable(ErpConnector.class, obj -> erp = obj);
    }

    @Override
    public void executeSynced(ShutdownParams params) {
        log.info("Cash will be finished with {}", params);
        // Completes any running main menu so it does not stay open during shutdown.
        ScenarioExecutionManager.getScenario(MainMenuScenario.class)
                .ifPresent(UIScenario::completeScenarioVoidResult);

        VikiBundleManager.getBeanOptional(CustomerDisplay.class).ifPresent(CustomerDisplay::outOfService);

        // Kept in fields because exit reads them later, including when the button triggers it.
        exitStatus = params.getExitStatus();
        needWaitForFinish = params.isNeedWaitForFinishOperations();

        // The break button starts hidden and calls exit; waitComplete reveals it.
        spinnerEntity = new SpinnerEntity(new TextInfo(exitStatus.getMessage()))
                .setBreakAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.NoWait")),
                                this::exit, false)
                                .setVisible(false));
        // Without a dialog manager no spinner is shown, and the waits below are skipped.
        if (dialogManager != null) {
            dialogManager.showSpinner(spinnerEntity);
        }

        // Without a hub, documents are not sent and both waits are skipped.
        if (hub != null) {
            hub.sendDocumentsAndCounters();

            if (dialogManager != null && needWaitForFinish) {
                if (params.getExitStatus().isNeedWaitOFD()) {
                    // Starts expired, so the first poll queries the printer. After that the
                    // printer is asked at most every 5 s while the loop polls every second, and
                    // the cached count is returned in between.
                    Timer unsentTimer = Timer.expired(Duration.ofSeconds(5));
                    AtomicLong unsentCount = new AtomicLong(0);
                    waitComplete(() -> {
                        if (unsentTimer.isExpired()) {
                            unsentCount.set(getUnsentOfdDocumentsCount());
                            unsentTimer.restart();
                        }
                        return unsentCount.get();
                    }, () -> V.L("Common.Spinners.OFD"));
                }
                if (exitStatus.isNeedWaitKabinet() && hub.isActive()) {
                    waitComplete(this::getUnsentKabinetDocumentsCount, () -> V.L("Common.Spinners.Kabinet"));
                }
            }
        }

        exit();
    }

    /**
     * Any failure counts as zero, which ends the OFD wait.
     */
    private long getUnsentOfdDocumentsCount() {
        try {
            return fiscalPrinter.getUnsentOfdDocumentsCount();
        } catch (Exception ignored) {
            return 0;
        }
    }

    private long getUnsentKabinetDocumentsCount() {
        long size = 0;
        try {
            // If unsent documents remain, they are pushed again and recounted, so one poll
            // reflects the resend. If the first query throws, the result is 0; if the recount
            // throws, the first count stands.
            size = checkService.getUnsentDocuments(serverSettings.getRegistrationDate(), 3).size();
            if (size > 0) {
                hub.sendDocumentsAndCounters();
                size = checkService.getUnsentDocuments(serverSettings.getRegistrationDate(), 3).size();
            }
        } catch (Exception ignore) {
        }
        return size;
    }

    private void exit() {
        // Only the first caller proceeds; a later call, from the button or from the end of
        // executeSynced, returns at once.
        synchronized (this) {
            if (exiting) return;
            exiting = true;
        }

        NativeUtils.getInstance().backupPortsRules();
        StartSystemInfo.deleteStartInProgressFlag();

        // Replaces any wait text with the plain exit message and hides the button again.
        spinnerEntity.setText(exitStatus.getMessage());
        spinnerEntity.setPercent(-1);
        spinnerEntity.getBreakAction().setVisible(false);

        if (techProcessEvents != null) {
            techProcessEvents.eventCashSwitchOff();
        }

        ThreadUtils.sleep(needWaitForFinish ? 2500 : 200);

        int exitCode = exitStatus.getExitStatus().getCode();

        Optional.ofNullable(fiscalPrinter).ifPresent(HardwareModule::stop);
        Optional.ofNullable(erp).ifPresent(HardwareModule::stop);

        // Falls back to System.exit when no CoreManager was injected.
        if (coreManager != null) {
            coreManager.exit(exitCode);
        } else {
            log.warn("CoreManager is null. Just System.exit({})", exitCode);
            System.exit(exitCode);
        }
    }

    private void waitComplete(Supplier<Long> count, Supplier<String> message) {
        Timer timer = Timer.of(WAIT_DURATION);
        // The loop ends when the count reaches zero, three minutes pass, or exit has started.
        while (!exiting && timer.isNotExpired()) {
            long size = count.get();
            if (size == 0) {
                break;
            }

            // Elapsed milliseconds over WAIT_DURATION seconds times 10 run from 0 to 100: after 90
            // s, 90000 / 1800 = 50.
            spinnerEntity.setPercent(timer.getElapsed().toMillis() / (WAIT_DURATION.getSeconds() * 10.));
            // Shows the remaining count, with the word form chosen by size, and a mm:ss countdown
            // clamped at zero.
            spinnerEntity.setText(message.get() + "\n" +
                    CSStringUtils.declension(size, "Остался:\u00a0", "Осталось:\u00a0", "Осталось:\u00a0") +
                    size + "\u00a0" +
                    CSStringUtils.declension(size, "документ", "документа", "документов") + "\n" +
                    exitStatus.getMessage() + " произойдет\u00a0автоматически через\u00a0" +
                    DurationFormatUtils.formatDuration(Math.max(timer.getRemain().toMillis(), 0), "mm:ss")
            );

            // Revealed once, after 30 s of waiting, unless exit has begun.
            if (!exiting && !spinnerEntity.getBreakAction().isVisible() && timer.getElapsed().compareTo(WAIT_SKIP) >= 0) {
                spinnerEntity.getBreakAction().setVisible(true);
            }
            ThreadUtils.sleep(Duration.ofSeconds(1));
        }
    }
}
