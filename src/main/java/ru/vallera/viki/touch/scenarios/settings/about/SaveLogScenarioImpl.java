/*
 * Saves debug logs and exports them as a LOG report while a spinner with an interrupt button is
 * shown. The button disables itself, changes the spinner text and sets a shared flag that the
 * log-saving routine polls. A path passed in is exported directly; otherwise logs are collected
 * through system info, which reports progress into the spinner text. A null result or a
 * CancellationException shows a not-saved alert that completes the scenario when closed.
 */
package ru.vallera.viki.touch.scenarios.settings.about;

import java.nio.file.Path;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.vallera.pos.start.StartSystemInfo;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.about.SaveLogScenario;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsExport;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;

/**
 * Сценарий сохранения логов
 */
public class SaveLogScenarioImpl implements SaveLogScenario {
    private USBStorageDaemon usbStorageDaemon;
    /**
     * Kept in a field so the break action's lambda can reach the spinner that is built in the same
     * statement.
     */
    private SpinnerEntity spinner;

    @Use
    private ExportScenario exportScenario;

    @UI
    private DialogManager dialogManager;

    @Override
    public void executeSynced(Path logPath) {
        saveLog(logPath);
    }

    private void saveLog(Path logPath) {
        // Shared between the interrupt button, which sets it, and the saving routine, which reads
        // it as its stop check.
        AtomicBoolean interrupt = new AtomicBoolean(false);

        spinner = new SpinnerEntity(new TextInfo(V.L("Log.SavingDebugInfoSpinner")))
                .setBreakAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Interrupt")), () -> {
                    // Disabling the action after the first press makes further taps do nothing.
                    spinner.getBreakAction().setEnabled(false);
                    spinner.setText(V.L("Log.SavingDebugInfoSpinner.Interrupt"));
                    interrupt.set(true);
                }, false));
        dialogManager.showSpinner(spinner);

        //Создаём инстанс демона на случай, если он не был создан
        if (usbStorageDaemon == null)
            usbStorageDaemon = DaemonManager.getDaemon(USBStorageDaemon.class).orElseGet(() -> {
                // Used only when the daemon manager has no instance; the new daemon is started
                // here, and the field keeps whichever instance was obtained, so later runs skip
                // the lookup.
                USBStorageDaemon result = new USBStorageDaemon();
                result.start();
                return result;
            });

        try {
            // A given path skips collection entirely; otherwise saveLog receives the spinner's
            // text setter for progress and a predicate that returns the interrupt flag.
            Path path = logPath != null ? logPath : StartSystemInfo.saveLog(spinner::setText, v -> interrupt.get());

            if (path != null) {
                // The export runs first, and the scenario completes without a value only
                // afterwards.
                exportScenario.runWith(new Report(ReportType.LOG, path));
                completeScenario();
            } else {
                dialogManager.showDialog(DialogsExport.alertFileNotSaved(V.L("Log.UnableToSaveLog"), null, this::completeScenario));
            }
        } catch (CancellationException e) {
            // A cancellation raised during saving or export is reported with the spinner's title
            // and the exception's message.
            dialogManager.showDialog(DialogsExport.alertFileNotSaved(V.L("Log.SavingDebugInfoSpinner"), e.getMessage(), this::completeScenario));
        }
    }
}
