/*
 * Lets the operator pick a document to print, or a follow-up action for a purchase, and runs it.
 * executeSynced first enables or disables the refund and food-service-finalization choices on the
 * PrintDocumentType constants, which hold that state between runs. It then asks the
 * document-selection scenario to choose among the params' available documents and hands the choice
 * to print. print brackets the chosen action with checkOperationAvailableScenario calls passing
 * true and then false, and shows a spinner for the print actions. It then completes with the
 * chosen type; a null choice goes straight to completion. A FiscalPrinterException ends in an
 * error dialog instead.
 */
package ru.vallera.viki.touch.scenarios.documents;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.DepartReport;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.ShiftEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.documents.FoodServiceFinalizationScenario;
import ru.vallera.viki.core.scenarios.documents.PrintDetailParams;
import ru.vallera.viki.core.scenarios.documents.PrintDetailedReceiptCopyScenario;
import ru.vallera.viki.core.scenarios.documents.SearchDocumentByNumberScenario;
import ru.vallera.viki.core.scenarios.purchase.CheckOperationAvailableScenario;
import ru.vallera.viki.core.scenarios.purchase.refund.MakeRefundScenario;
import ru.vallera.viki.core.scenarios.purchase.refund.PurchaseSearchParameters;
import ru.vallera.viki.core.scenarios.shifts.SelectDocumentScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.shifts.PrintDocumentType;

public class PrintDetailedReceiptCopyScenarioImpl implements PrintDetailedReceiptCopyScenario {

    /**
     * Read once at construction, unlike the service fields, which are delivered later through the
     * init callbacks.
     */
    private final CashSettings settings = SettingsManager.getSettings(CashSettings.class);

    private TechProcessInterface techProcess;
    private CheckService checkService;
    private FiscalPrinter fiscalPrinter;

    @UI
    private DialogManager dialogManager;
    @Use
    private SelectDocumentScenario selectDocument;
    @Use
    private MakeRefundScenario makeRefundScenario;
    @Use
    private PurchaseSearchParameters purchaseSearchScenario;
    @Use
    private SearchDocumentByNumberScenario search;
    @Use
    private CheckOperationAvailableScenario checkOperationAvailableScenario;
    @Use
    private FoodServiceFinalizationScenario foodServiceFinalizationScenario;

    @Override
    public void init() {
        // Each service arrives through a callback, so print depends on all three being set before
        // the scenario runs.
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, csi -> this.checkService = csi);
        VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, tp -> this.techProcess = tp);
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, fpi -> this.fiscalPrinter = fpi);
    }

    @Override
    public void executeSynced(PrintDetailParams params) {
        //Выключаем кнопку, если КЧ отсутствует
        PrintDocumentType.REFUND.setEnabled(checkService.checkIsAbsent(), V.L("Documents.PurchaseNotFoundAlert.PurchaseNotFound"));
        //Выключаем кнопку, если в чеке УО возврат отправлен
        PurchaseEntity purchase = params.getPurchase();
        // Finalization is enabled only for a non-null purchase with no refund purchases, where a
        // null list and an empty list both count as none. For example, a purchase with one refund
        // attached disables the choice with the already-paid message.
        PrintDocumentType.FOOD_SERVICE_FINALIZATION.setEnabled(purchase != null && (purchase.getRefundPurchases() == null || purchase.getRefundPurchases().isEmpty()), V.L("Settings.SaleRules.TwoStagePayment.AlreadyPaid"));
        // A cancelled selection gives an empty Optional, which is mapped to null, so print only
        // completes the scenario.
        print(params, selectDocument.runWith(params.getAvailableDocs()).orElse(null));
    }

    private void print(PrintDetailParams params, PrintDocumentType type) {
        try {
            if (type != null) {
                // Marks an operation as in progress before the chosen action runs; the matching
                // call with false follows the switch.
                checkOperationAvailableScenario.runWith(true);
                switch (type) {
                    case RECEIPT:
                        dialogManager.showSpinner(V.L("Documents.PrintingDetailedReceiptCopySpinner"));
                        techProcess.printFullCheckCopy(params.getPurchase());
                        break;
                    case LAST_PURCHASE_COPY:
                    case PURCHASE_COPY:
                        dialogManager.showSpinner(V.L("Documents.PrintingDetailedCopySpinner"));
                        techProcess.printCheckCopy(params.getPurchase());
                        break;
                    case LAST_SHIFT:
                        dialogManager.showSpinner(V.L("Documents.PrintingZCopySpinner"));
                        fiscalPrinter.printLastZReport();
                        // The department report is an optional extra after the Z-report copy. It
                        // is built from the last closed shift's number, fiscal number and
                        // getEklzNum value, and is skipped when no closed shift exists.
                        if (settings.isPrintDepartReport()) {
                            ShiftEntity shiftEntity = checkService.getLastClosedShift();
                            if (shiftEntity != null) {
                                DepartReport departReport = checkService.makeDepartReport(shiftEntity.getNumShift(), shiftEntity.getFiscalNum(), shiftEntity.getEklzNum());
                                // A report without records is not printed.
                                if (!departReport.getRecords().isEmpty()) {
                                    techProcess.printDepartReport(departReport);
                                }
                            }
                        }
                        break;
                    case FIND_PURCHASE_COPY:
                        dialogManager.showSpinner(V.L("Documents.PrintingDetailedCopySpinner"));
                        // Search parameters come from a separate scenario. If the search is
                        // cancelled or no purchase is found, nothing is printed, but the scenario
                        // still completes with this type.
                        purchaseSearchScenario.run().flatMap(searchParams -> search.runWith(searchParams)).ifPresent(res -> techProcess.printCheckCopy(res));
                        break;
                    case REFUND:
                        // Refund and finalization are delegated to other scenarios, and no spinner
                        // is shown first.
                        makeRefundScenario.executeWith(params);
                        break;
                    case FOOD_SERVICE_FINALIZATION:
                        foodServiceFinalizationScenario.runWith(params.getPurchase());
                        break;
                    default:
                        break;
                }
                checkOperationAvailableScenario.runWith(false);
            }
            // Also reached for a null type, which completes with null.
            completeScenario(type);
        } catch (FiscalPrinterException e) {
            // The printer error text goes into the dialog, and its confirm button completes with
            // no result instead of the type.
            dialogManager.showDialog(DialogsCommons.getSimplePrinterErrorDialog(V.L("Shifts.PrintCopyError"), e.getMessage(), V.L("Common.Buttons.GotIt"), this::completeScenarioVoidResult));
        }
    }

}
