/*
 * Runs a refund against one existing sale receipt. On activation it takes the receipt from the
 * check service and sets up the purchase screen for a refund. The header is titled with the sale's
 * fiscal sign, or with its number and shift. Scanning products, excise codes or discount cards, or
 * scanning another document number, is refused with an error dialog, and positions open read-only.
 * Subtotal runs excise scanning, print-type selection and the subtotal scenario in turn, and each
 * step goes on only when the one before it returned a value. Leaving goes through
 * backToRefundMode, which restores the catalog summarize flags and activates the return mode.
 */
package ru.vallera.viki.touch.scenarios.purchase.refund;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.check.DocumentNumber;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseType;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.key.Key;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.techprocess.StatePurchase;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.scenarios.purchase.CheckOperationAvailableScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.FinalizePaidPurchaseScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintTypeParam;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintTypeSelectorScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.SubtotalScenario;
import ru.vallera.viki.core.scenarios.purchase.products.EditPositionParams;
import ru.vallera.viki.core.scenarios.purchase.products.EditPositionScenario;
import ru.vallera.viki.core.scenarios.purchase.products.egais.ScanExciseBarcodeOnRefundScenario;
import ru.vallera.viki.core.scenarios.purchase.refund.RefundByCheckMode;
import ru.vallera.viki.core.scenarios.purchase.refund.RefundMode;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.HeaderManager;
import ru.vallera.viki.gwt.places.sale.CommonPurchasePlaceManager;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.product.ProductHandler;
import ru.vallera.viki.touch.scenarios.purchase.BasePurchaseMode;
import ru.vallera.viki.touch.scenarios.purchase.CommonPurchaseHandler;
import ru.cynelin.edo.ParsedExciseBarcode;

/**
 * Возврат по чеку продажи
 */
@ForbiddenStates({
        // Compared with RefundModeImpl, this list leaves out TARE_OPENING_PURCHASE_EXISTS and
        // REFUND_BY_CHECK_EXISTS.
        ForbiddenState.OPERATION_LOCKED,
        ForbiddenState.CYNELIN_START_KEY_INACTIVE,
        ForbiddenState.CYNELIN_START_KEY_EXPIRED,
        ForbiddenState.SALE_PURCHASE_EXISTS,
        ForbiddenState.CHECK_FOR_DEFERRED_EXISTS,
        ForbiddenState.FN_NOT_REGISTERED,
        ForbiddenState.ARCHIVE_FN_CLOSED,
        ForbiddenState.SHIFT_IS_OVER,
        ForbiddenState.SHIFT_IS_CLOSED,
        ForbiddenState.FISCAL_PRINTER_NOT_AVAILABLE,
        ForbiddenState.WRONG_FIRMWARE,
        ForbiddenState.NEED_CLOSE_SHIFT_TO_SYNC_TIME,
        ForbiddenState.NEED_RESTART_TO_SET_TIME
})
public class RefundByCheckModeImpl extends BasePurchaseMode implements RefundByCheckMode, CommonPurchaseHandler {

    // Receipt captured in onActivateMode and read by getHeader. It stays null when the check
    // service had no receipt.
    private PurchaseEntity check;

    // Mode to return to, set through setReturnMode. When it is null, getReturnMode falls back to
    // the injected refundMode.
    private ModeScenario returnMode;

    @UI
    private DialogManager dialogManager;
    @UI
    private PurchaseManager purchaseManager;
    @UI
    private CommonPurchasePlaceManager placeManager;
    @UI
    private HeaderManager headerManager;

    @Use
    private RefundMode refundMode;
    @Use
    private FinalizePaidPurchaseScenario finalizePaidPurchaseScenario;
    @Use
    private EditPositionScenario editPosition;
    @Use
    private ScanExciseBarcodeOnRefundScenario scanScenario;
    @Use
    private SubtotalScenario subtotalScenario;
    @Use
    private CheckOperationAvailableScenario checkOperationAvailableScenario;
    @Use
    private PrintTypeSelectorScenario printTypeSelectorScenario;

    @Override
    public void onRawKey(Key key) {
        purchaseManager.applyRawKey(key);
    }

    @Override
    protected PurchaseManager getPurchaseManager() {
        return purchaseManager;
    }

    @Override
    public CommonPurchasePlaceManager getPlaceManager() {
        return placeManager;
    }

    @Override
    public void showMode() {
        showMode("refund_by_check");
        // Turns summarize mode off for this screen. backToRefundMode sets this flag back to false
        // on the way out.
        catalogTileModel.withoutSummarizeModeProperty().set(true);
    }

    @Override
    public void onActivateMode() {
        super.onActivateMode();

        // Operations are allowed up front. They are switched off again only when no receipt is
        // found below.
        checkOperationAvailableScenario.runWith(Boolean.TRUE);

        finalizePaidPurchaseScenario.run();

        // Read after finalizePaidPurchaseScenario has run, so the receipt reflects the check
        // service state after finalization.
        check = checkService.getCheck(); // берем то, что нам отдали в качестве возвращаемого чека
        if (check == null) {
            backToRefundMode(); // так как чека нет, то обратно
            //но в случае ошибки нельзя разрешать продажи
            checkOperationAvailableScenario.runWith(Boolean.FALSE);
            return;
        }

        // The empty-list texts are blanked because the list always holds the receipt's positions.
        // The discounts-calculated flag comes from whether the current purchase entry is in the
        // DISCOUNT state.
        purchaseManager
                .setEmptyTitle("")
                .setEmptyDescription("")
                .setEmptyGuidance("")
                .setPayButtonCaption(V.L("Purchase.Refund.SubtotalButton"))
                .setSubtotalCaption(V.L("Purchase.Refund.TotalSum"))
                .setOpenTare(false)
                .setDefer(false)
                .setDiscountsCalculated(checkService.getCurrentPurchaseEntry().getState() == StatePurchase.DISCOUNT);

        headerManager.setTitle(getHeader()); //указываем, что делаем возврат по этому чеку

        tpe.eventReadyToStartNewCheck();  // указываем что новой чек можно начинать

        getDialogManager().hideSpinner();

    }

    @Override
    public String getHeaderTitle() {
        return getHeader();
    }

    // Prefers the fiscal sign when it is non-empty. The word is "прихода" for an INFLOW sale and
    // "расхода" for any other type. Otherwise the title uses the number and shift: a sale numbered
    // 15 in shift 3 with an empty sign gives ByShiftAndNumber with 15 and 3. Without a receipt or
    // its sale purchase, the plain title is used.
    private String getHeader() {
        if (check != null && check.getSalePurchase() != null) {
            PurchaseEntity saleCheck = check.getSalePurchase();

            String fiscalDocumentSign = saleCheck.getPrintableFiscalDocumentSign();
            if(StringUtils.isNotEmpty(fiscalDocumentSign)) {
                return V.L("Purchase.RefundByCheck.ByFiscalSign",
                        saleCheck.getPurchaseType() == PurchaseType.INFLOW ? "прихода" : "расхода",
                        fiscalDocumentSign );
            }

            return V.L("Purchase.RefundByCheck.ByShiftAndNumber", saleCheck.getNumber(), saleCheck.getShift().getNumShift());
        }
        return V.L("Purchase.RefundByCheck");
    }

    @Override
    public HeaderMenuTools getHeaderMenuButton() {
        return HeaderMenuTools.BACKWARD;
    }

    @Override
    public void onFinishEvent() {
        // Leaving is allowed only once no receipt is open. Otherwise the user is told to finish
        // the refund first, and the empty callback just closes the dialog.
        if (checkService.checkIsAbsent()) {
            backToRefundMode();
        } else {
            dialogManager.showDialog(DialogsCommons.getErrorGotItBad( V.L("Purchase.RefundByCheck"),
                    V.L("Purchase.RefundByCheck.FinishRefundMessage"), () -> {}));
        }
    }

    @Override
    public void onSendToCustomer() {
        // ничего не делаем
    }

    @Override
    public void onSubtotal() {
        // Stops early when the base class reports that subtotal is not possible.
        if (unableSubtotal()) {
            return;
        }
        // Each step returns an optional. Cancelling the excise scan or the print-type choice ends
        // the chain without running the subtotal.
        scanScenario
                .runWith(checkService.getCheck())
                .flatMap(purchaseEntity -> printTypeSelectorScenario.runWith(
                        new PrintTypeParam(purchaseEntity, V.L("Purchase.Payments.PhoneNumberOrEmail.Input"))))
                .ifPresent(print -> {
                    subtotalScenario.run();
                    // When the subtotal has completed and cleared the receipt, the mode returns.
                    // If a receipt is still open, the user stays here.
                    if (checkService.checkIsAbsent()) {
                        backToRefundMode();
                    }
                });
    }

    @Override
    public FiscalPrinter getFiscalPrinter() {
        return fiscalPrinter;
    }

    @Override
    public void afterClearPurchase() {
        backToRefundMode();
    }

    private void backToRefundMode() {
        // Restores summarize mode from the cash settings and clears the flag set in showMode
        // before switching modes.
        catalogTileModel.useSummarizeModeProperty().set(SettingsManager.getSettings(CashSettings.class).isUseSummarizeCash());
        catalogTileModel.withoutSummarizeModeProperty().set(false);
        getReturnMode().activate();
    }

    @Override
    public void onSelectPurchasePosition(long positionId) {
        try {
            // Opens the position read-only, so the quantities and prices of the sale receipt
            // cannot be edited here.
            editPosition.runWith(new EditPositionParams().setId(positionId).setReadOnly(true));
        } catch (Exception e) {
            // Any exception is wrapped and passed to the scenario's error path instead of reaching
            // the caller.
            editPosition.onFinishWithError(ScenarioException.wrap(e));
        }
    }

    @Override
    public void onDocumentNumberBarcode(ModeScenario returnMode, DocumentNumber documentNumber) {
        dialogManager.showDialog(DialogsCommons.getErrorGotItBad(
                V.L("Purchase.RefundByCheck"),
                V.L("Purchase.RefundByCheck.FinishRefundMessage"), () -> {}));
    }

    @Override
    public void onProductFoundByBarcode(ProductEntity product) {
        dialogManager.showDialog(DialogsCommons.getErrorGotItBad(
                V.L("Purchase.RefundByCheck"),
                V.L("Purchase.RefundByCheck.ScanItemsIsForbidden"), () -> {}));
    }

    @Override
    public void onMarkedBarcode(ParsedExciseBarcode barcode) {
        // ничего не делаем
    }

    @Override
    public void onDiscountCard(String cardNumber) {
        dialogManager.showDialog(DialogsCommons.getErrorGotItBad(
                V.L("Purchase.RefundByCheck"),
                V.L("Purchase.RefundByCheck.CardReadIsForbidden"), () -> {}));
    }

    @Override
    public void onExciseBarcode(String barcode) {
        dialogManager.showDialog(DialogsCommons.getErrorGotItBad(
                V.L("Purchase.RefundByCheck"),
                V.L("Purchase.RefundByCheck.ScanItemsIsForbidden"), () -> {}));
    }

    @Override
    public Scenario<ProductHandler, Boolean> getAddProductScenario() {
        return null;
    }

    @Override
    public DialogManager getDialogManager() {
        return dialogManager;
    }

    @Override
    public PurchaseEntity getCurrentCheck() {
        return checkService.getCheck();
    }

    @Override
    public void setReturnMode(ModeScenario returnMode) {
        this.returnMode = returnMode;
    }

    private ModeScenario getReturnMode() {
        return returnMode != null ? returnMode : refundMode;
    }

}
