/*
 * Offers to copy the system clock into the fiscal printer when the printer reported a
 * NeedSetTimeException at startup. executeSynced completes at once when there is no printer, no
 * such exception, or an open shift whose firmware cannot set time then. Otherwise it compares the
 * printer's last fiscal operation time with now. A future time yields an alert that leads to
 * service-mode exit or date settings. A past time yields a confirm dialog that writes the clock
 * via setTime and then forces a restart. The dialog and lastFiscalOperationDate fields are shared
 * with timeChanged, which rewrites the open dialog's text as the clock moves.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import java.time.LocalDateTime;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.start.NeedSetTimeException;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.events.TimeEventListener;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.SetTimeToPrinterScenario;
import ru.vallera.viki.core.scenarios.settings.date.DateTimeSettingsScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFiscal;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.services.time.TimeService;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

public class SetTimeToPrinterScenarioImpl implements SetTimeToPrinterScenario, TimeEventListener {

    private TimeService timeService;
    private FiscalPrinter fp;

    @UI
    private DialogManager dialogManager;

    @Use
    private ShutdownScenario shutdownScenario;
    @Use
    private DateTimeSettingsScenario dateTimeSettings;

    private SimpleDialogEntity dialog;
    private LocalDateTime lastFiscalOperationDate;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(TimeService.class, ts -> timeService = ts);
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, obj -> fp = obj);
    }

    @Override
    public void executeSynced() {
        // Cleared on every run so timeChanged never edits a dialog left from an earlier run.
        dialog = null;
        // Because && binds tighter than ||, the third clause means an open shift together with
        // firmware that cannot set time on an open shift.
        if (fp == null
                || !(fp.getExceptionOnStart() instanceof NeedSetTimeException)
                || fp.isShiftOpen() && !fp.getInfo().getFirmware().isSetTimeOnOpenShiftSupported()
        ) {
            completeScenarioVoidResult();
        } else {
            lastFiscalOperationDate = fp.getLastFiscalOperationDate();
            // Example: last operation 10:00, system clock 09:30. The printer is ahead, so only the
            // alert is offered and no button writes the time.
            if (lastFiscalOperationDate.isAfter(Now.localDateTime())) {
                // With NTP sync on, the second button exits to service mode, since the clock
                // cannot be fixed locally; otherwise it completes into the date-and-time settings
                // scenario.
                dialogManager.showDialog(dialog = DialogsFiscal.alertWrongTime(V.L("Devices.Printer.WrongTime.System",
                        lastFiscalOperationDate.format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter()),
                        Now.localDateTime().format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter())),
                        this::completeScenarioVoidResult,
                        timeService.isNTPSyncEnabled() ? V.L("Common.Buttons.ServiceMode") : V.L("Settings.DateAndTime"),
                        timeService.isNTPSyncEnabled() ? this::exit : () -> completeScenario(dateTimeSettings)));
            } else {
                // Here the printer's last operation is not after now, so confirming writes the
                // current system time through setTime.
                dialogManager.showDialog(dialog = DialogsFiscal.alertWrongTime(
                        V.L("Devices.Printer.Confirm", Now.localDateTime().format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter())),
                        this::completeScenarioVoidResult,
                        V.L("Common.Buttons.Confirm"),
                        this::setTime));
            }
        }
    }

    private void setTime() {
        try {
            // Any exception from setDate lands in the error dialog with its message; both outcomes
            // end in the restart button.
            fp.setDate(Now.localDateTime());
            dialogManager.showDialog(
                    DialogsCommons.getSimpleDialog(DialogStyle.WARNING, DialogImage.PRINTER,
                            null,
                            V.L("Devices.Printer.SetTimeComplete"), null,
                            V.L("Common.Alerts.NeedRestartToApplyChanges.Alert"), null, null,
                            V.L("Common.Buttons.Restart"), this::restart)
            );
        } catch (Exception e) {
            dialogManager.showDialog(
                    DialogsCommons.getSimpleDialog(DialogStyle.ALERT, DialogImage.PRINTER,
                            null,
                            V.L("Devices.Printer.ErrorWithPrinter"), null,
                            e.getMessage(), null, null,
                            StartProductInfo.getInstance().isStandalone() ?
                                    V.L("Common.Buttons.SoftRestart") : V.L("Common.Buttons.Restart"),
                            this::restart)
            );
        }
    }

    /**
     * The scenario is completed before the soft restart so it is not left pending.
     */
    private void restart() {
        completeScenarioVoidResult();
        shutdownScenario.softRestartNow(ExitReason.SETTINGS_CHANGED);
    }

    private void exit() {
        completeScenarioVoidResult();
        shutdownScenario.exitNow(ExitReason.SETTINGS_CHANGED);
    }

    @Override
    public void timeChanged() {
        // Acts only while a dialog from this run is open. lastFiscalOperationDate stays null until
        // a run reaches the comparison. The text may switch between the two variants, but the
        // buttons chosen at show time stay as they were.
        if (lastFiscalOperationDate != null && dialog != null) {
            if (lastFiscalOperationDate.isAfter(Now.localDateTime())) {
                dialog.setDescription(V.L("Devices.Printer.WrongTime.System",
                        lastFiscalOperationDate.format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter()),
                        Now.localDateTime().format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter())));
            } else {
                dialog.setDescription(V.L("Devices.Printer.Confirm",
                        Now.localDateTime().format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter())));
            }
        }
    }
}
