/*
 * Offers a menu of fiscal storage operations: print the current FN report, print one archived
 * document by number, export a range of archived documents to a text file, and register a
 * correction. executeSynced reads the printer model, the check state and the shift state to decide
 * the captions and flags of each entry. The fiscal printer, tech process, check service, user
 * service, hub bridge and USB daemon fields are filled by callbacks registered in init. Every
 * path, including errors, ends in completeScenario, either directly or through the button of the
 * dialog it shows.
 */
package ru.vallera.viki.touch.scenarios.shifts;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Correction;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.common.input.InputNumberParameter;
import ru.vallera.viki.core.scenarios.common.input.InputRangeScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintTypeParam;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintTypeSelectorScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.core.scenarios.shifts.PrintFNDocumentScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsExport;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFiscal;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.dialogs.collection.DialogsShifts;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.card.CorrectionDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxBuilder;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.reports.ReportRangeLong;
import ru.cynelin.start.server.hub.HubServerBridge;

@ForbiddenStates(ForbiddenState.FISCAL_PRINTER_NOT_AVAILABLE)
public class PrintFNDocumentScenarioImpl implements PrintFNDocumentScenario {

    private static final Logger log = LoggerFactory.getLogger(PrintFNDocumentScenarioImpl.class);

    /**
     * Factor that turns the fraction done in doExport into a percentage shown on the spinner.
     */
    private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

    /**
     * The fields up to usbStorageDaemon are assigned only by the availability callbacks in init,
     * so they stay null until the matching bean or daemon appears.
     */
    private FiscalPrinter fp;
    private VikiUserService us;
    private TechProcessInterface tpi;
    private CheckService cs;
    private HubServerBridge hub;
    private USBStorageDaemon usbStorageDaemon;
    @Use
    private InputRangeScenario inputRange;
    @UI
    private DialogManager dialogManager;
    @Use
    private ExportScenario exportScenario;
    @Use
    private PrintTypeSelectorScenario printTypeSelectorScenario;

    @Override
    public void init() {
        // Each callback may run after init returns, when its bean becomes available, rather than
        // during this call.
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
        VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, it -> tpi = it);
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> cs = it);
        VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, it -> us = it);
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
        VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hub = it);
        DaemonManager.getWhenAvailable(USBStorageDaemon.class, it -> usbStorageDaemon = it);
    }

    @Override
    public void executeSynced() {
        // These values are read once per menu display and are not re-read when an entry is chosen;
        // addCorrection repeats the shift checks for that reason.
        FiscalPrinterInfo fpInfo = fp.getInfo();
        boolean vikiPrint = fpInfo.getFiscalModel().isVikiPrint();
        boolean hasOtherCheck = cs.checkIsPresent();
        boolean shiftIsClose = !fp.isShiftOpen();

        // The closed-shift caption wins over the open-check caption: with a closed shift and an
        // open check, the ShiftIsClose text is shown.
        String correctionCaption = V.L("Purchase.Correction");
        if (shiftIsClose) {
            correctionCaption = V.L("Shifts.FNCorrection.ShiftIsClose");
        } else if (hasOtherCheck) {
            correctionCaption = V.L("Shifts.FNCorrection.HasOpenedCheck");
        }
        // For the correction entry, the first flag is true only with no open check and an open
        // shift, and the second only when FFD 1.2 is not in use. The current report and
        // save-to-file entries depend on vikiPrint, and print-by-number on the model not being
        // Mercury. Closing the list completes the scenario.
        dialogManager.showDialog(
                ListBoxBuilder.of(V.L("PrintCopy.SelectReport"))
                        .action(V.L("Shifts.CurrentFNReport"), "", this::printCurrentReport, true, vikiPrint)
                        .action(V.L("Shifts.PrintDocumentByNumber"), "", this::getFNDocument, true, !fpInfo.getFiscalModel().isMercury())
                        .action(V.L("Shifts.SaveToFile"), "", this::saveFNDocuments, true, vikiPrint)
                        .action(correctionCaption, "", this::addCorrection,!hasOtherCheck && !shiftIsClose, !fpInfo.useFfd12())
                        .close(this::completeScenario)
                        .build()
        );
    }

    /**
     * Rechecks the shift through the check service rather than the printer. A closed shift and an
     * over-long shift each show an alert that completes the scenario. Otherwise the correction
     * dialog is shown, with printCorrection as its confirm action.
     */
    private void addCorrection() {
        if (cs.isShiftClosed()) {
            dialogManager.showDialog(DialogsShifts.alertShiftIsClosedGotIt(this::completeScenario));
        } else if (cs.isShiftOver()) {
            dialogManager.showDialog(DialogsShifts.alertShiftGotIt(this::completeScenario));
        } else {
            dialogManager.showDialog(new CorrectionDialogEntity(fp.getInfo(), this::completeScenario, this::printCorrection));
        }
    }

    /**
     * Does nothing when CardValidator rejects the entity, so no correction is built and the
     * scenario is not completed here.
     */
    private void printCorrection(CorrectionDialogEntity entity) {
        if (CardValidator.valid(entity)) {
            // An empty result from the print type selector counts as printing the document on
            // paper.
            boolean printDocument = printTypeSelectorScenario.runWith(new PrintTypeParam(V.L("Purchase.Correction"))).orElse(true);
            // The spinner text follows the choice just made: printed versus only formed.
            dialogManager.showSpinner(printDocument ? V.L("Purchase.Payments.CorrectionPrinted") :
                    V.L("Purchase.Payments.CorrectionFormed"));
            // Cashier comes from the current user, and every other field is copied one to one from
            // the dialog entity.
            Correction correction = new Correction()
                    .setCashier(new Cashier(us.getCurrentUser()))
                    .setCorrectionType(entity.getType())
                    .setPurchaseType(entity.getPurchaseType())
                    .setTaxMode(entity.getTaxMode())
                    .setReasonDate(entity.getReasonDate())
                    .setReasonNumber(entity.getReasonNumber())
                    .setAddRequisite(entity.getAddRequisite())
                    .setCashSum(entity.getCashSum())
                    .setCashlessSum(entity.getCashlessSum())
                    .setPrepaidSum(entity.getPrepaidSum())
                    .setPostpaidSum(entity.getPostpaidSum())
                    .setBarterSum(entity.getBarterSum())
                    .setTax(entity.getTax())
                    .setPrintDocument(printDocument);

            // The hub receives documents and counters only after the correction printed without a
            // CashException. On failure the check service's current check is cancelled before the
            // error alert is shown.
            try {
                tpi.printCorrection(correction);
                hub.sendDocumentsAndCounters();
                completeScenario();
            } catch (CashException e) {
                cs.cancelCheck(cs.getCheck());
                dialogManager.showDialog(DialogsFiscal.alertCurrentFNReport(e.getMessage(), this::completeScenario));
            }
        }
    }

    /**
     * Asks for a document number. The validator accepts only non-null values of zero or more, and
     * the input dialog is closed before printDocument starts.
     */
    private void getFNDocument() {
        dialogManager.showInputDialog(
                DialogsSettings.getSelectNumeric(
                        V.L("Shifts.FNDocuments.Print.EnterNumber"),
                        s -> {
                            dialogManager.closeDialog();
                            printDocument(s);
                        },
                        value -> value != null && value >= 0L,
                        this::completeScenario
                ),
                ShowKeyboardTask.integerTask()
        );
    }

    /**
     * A FiscalPrinterException is logged and shown in a printer error dialog; the scenario
     * completes only when its button is pressed.
     */
    private void printDocument(Long docNumber) {
        try {
            fp.printFNDocument(docNumber);
            completeScenario();
        } catch (FiscalPrinterException e) {
            log.error("Error on printing copies", e);
            dialogManager.showDialog(
                    DialogsCommons.getSimplePrinterErrorDialog(V.L("Shifts.PrintCopyError"), e.getMessage(),
                            V.L("Common.Buttons.GotIt"), this::completeScenario)
            );
        }
    }

    /**
     * The spinner stays up during the print. Success completes the scenario, and a CashException
     * replaces the spinner with an alert whose action completes it.
     */
    private void printCurrentReport() {
        dialogManager.showSpinner(V.L("Shifts.PrintCurrentFNReport.SpinnerMessage"));
        try {
            tpi.printCurrentFNReport();
            completeScenario();
        } catch (CashException e) {
            dialogManager.showDialog(DialogsFiscal.alertCurrentFNReport(e.getMessage(), this::completeScenario));
        }
    }

    /**
     * Finds the last fiscal document number and asks for a range inside 1..lastDoc, for example
     * 1..250 when the last number is 250. A cancelled or empty range input completes without
     * exporting. Only an error while reading the last number reaches this catch, because doExport
     * handles its own failures.
     */
    private void saveFNDocuments() {
        try {
            long lastDoc = fp.getLastFiscalDocumentNumber();
            // With no fiscal documents (a last number of 0 or less), the scenario completes at once
            // and no range dialog is shown.
            if (lastDoc <= 0) {
                completeScenario();
                return;
            }

            ReportRangeLong range = inputRange.runWith(
                    new InputNumberParameter(V.L("Shifts.FNDocuments.Export.EnterDiapason"), 1L, lastDoc)
            ).orElse(null);

            if (range != null) {
                doExport(range);
            } else {
                completeScenario();
            }
        } catch (FiscalPrinterException e) {
            log.error("Error on getting FN document", e);
            dialogManager.showDialog(DialogsExport.getErrorDialog(V.L("Shifts.FNDocuments.Export.Unsuccessful"), this::completeScenario));
        }
    }

    /**
     * The lambdas capture finish and interrupt, which is why they are atomic holders. counter is
     * read only in the catch block.
     */
    private void doExport(ReportRangeLong range) {
        StringBuilder sb = new StringBuilder();
        AtomicLong finish = new AtomicLong(0);
        AtomicBoolean interrupt = new AtomicBoolean(false);
        int counter = 0;
        try {
            SpinnerEntity spinner = new SpinnerEntity(new TextInfo(V.L("Shifts.FNDocuments.Export.SpinnerMessage")));
            spinner.setBreakAction(
                    new DialogServerAction(
                            new DialogActionInfo(V.L("Common.Buttons.Interrupt")),
                            () -> {
                        // The break button disables itself and changes the spinner text. The
                        // export stops at the start of the next loop pass, which throws
                        // CancellationException.
                        spinner.getBreakAction().setEnabled(false);
                        spinner.setText(V.L("Shifts.FNDocuments.Export.Interrupt"));
                        interrupt.set(true);
                    },
                            false
                    )
            );
            dialogManager.showSpinner(spinner);
            // Number of documents in the inclusive range, used as the progress denominator. For
            // range 10..19, total is 10, and after fd 12 the spinner shows 3/10 × 100 = 30.00
            // percent.
            BigDecimal total = BigDecimal.valueOf(range.getEnd() - range.getBegin() + 1);
            for (long fd = range.getBegin(); fd <= range.getEnd(); fd++) {
                if (interrupt.get()) {
                    throw new CancellationException(V.L("Shifts.FNDocuments.Export.Cancellation"));
                }
                // A null result adds nothing to the file and leaves finish unchanged, but still
                // advances progress and counter.
                String document = fp.getArchiveDocument(fd);
                if (document != null) {
                    sb.append(document).append('\n');
                    finish.set(fd);
                }
                // progress relative to the start of the selected range
                spinner.setPercent(BigDecimal.valueOf(fd - range.getBegin() + 1)
                        .divide(total, 10, RoundingMode.HALF_UP)
                        .multiply(HUNDRED)
                        .setScale(2, RoundingMode.HALF_UP)
                        .doubleValue());
                // Counts every document number processed, found or not. It is zero only when the
                // first pass failed or was cancelled.
                counter++;
            }
            // The file name runs from the range start to the last document actually found. For
            // range 10..19 with 17 the last non-null, the name is fn_documents_10-17.txt; if none
            // were found, finish stays 0 and the name ends in 10-0.
            saveToFile(sb, getFileName(range.getBegin(), finish.get()));
        } catch (Exception e) {
            // Both a user interrupt and any failure from reading or saving end here.
            log.warn("Error on export FN document: '{}'", e.getMessage());
            // After at least one pass, the dialog shows the count processed and offers an action
            // that saves what was collected so far. The message is the cancellation text for an
            // interrupt and a generic failure text otherwise.
            if (counter > 0) {
                dialogManager.showDialog(DialogsExport.getErrorDialogComplete(
                        e instanceof CancellationException ? e.getMessage() : V.L("Shifts.FNDocuments.Export.Unsuccessful"),
                        V.L("Shifts.FNDocuments.Export.Completed", counter),
                        this::completeScenario,
                        () -> saveToFile(sb, getFileName(range.getBegin(), finish.get()))
                ));
            } else {
                // With nothing processed there is nothing to offer, so only the error with the
                // exception message is shown.
                dialogManager.showDialog(DialogsExport.getErrorDialog(V.L("Shifts.FNDocuments.Export.Unsuccessful"), e.getMessage(),
                        this::completeScenario));
            }
        }
    }

    private String getFileName(long from, long to) {
        // For example, from 1 and to 250 gives fn_documents_1-250.txt.
        return String.format("fn_documents_%s-%s.txt", from, to);
    }

    /**
     * Writes the buffer into the USB root for FN_DOCUMENTS, creating the file or truncating an
     * existing one. It then hands the path to the export scenario and completes. String.getBytes()
     * with no argument encodes with the platform default charset. An IOException shows an error
     * naming the file.
     */
    private void saveToFile(StringBuilder sb, String fileName) {
        try {
            Path destFolder = usbStorageDaemon.getRootForReport(ReportType.FN_DOCUMENTS);
            Path path = Paths.get(destFolder.toString(), fileName);
            Files.write(path, sb.toString().getBytes(), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
            exportScenario.runWith(new Report(ReportType.FN_DOCUMENTS, path));
            completeScenario();
        } catch (IOException ex) {
            dialogManager.showDialog(DialogsExport.getErrorDialog(V.L("Shifts.FNDocuments.Export.SaveFileError", fileName),
                    this::completeScenario));
        }
    }

}
