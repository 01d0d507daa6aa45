/*
 * Finds committed purchases whose tax is wrong and re-registers each of them on the fiscal printer
 * as a pair of correction documents. executeSynced checks preconditions in a fixed order: FFD 1.2
 * registration, an open shift, a shift that is not over, more than 15 minutes left, and no open
 * check. Each failed check shows a warning that can offer an action to resolve it. When all checks
 * pass, it searches for the purchases and shows a confirmation offering a print toggle, ignore, or
 * fix. doFixTaxCorrection walks the list, and makeCorrection issues a refund document and then an
 * inflow document through registerPurchase, which rebuilds positions and payments in the current
 * check before fiscalizing it. A shared spinner and an AtomicBoolean carry state between the
 * dialog callbacks.
 */
package ru.vallera.viki.touch.scenarios.settings.kkt;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PositionExtDataKey;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.check.PurchaseType;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.datastruct.documents.CorrectionType;
import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.pos.payments.BarterPaymentEntity;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.payments.PostPaymentEntity;
import ru.vallera.pos.payments.PrePaymentEntity;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.scenarios.purchase.ClearPurchaseScenario;
import ru.vallera.viki.core.scenarios.purchase.defer.DeferMode;
import ru.vallera.viki.core.scenarios.purchase.openTare.OpenTareMode;
import ru.vallera.viki.core.scenarios.purchase.refund.RefundByCheckMode;
import ru.vallera.viki.core.scenarios.purchase.refund.RefundMode;
import ru.vallera.viki.core.scenarios.purchase.sale.SaleMode;
import ru.vallera.viki.core.scenarios.settings.kkt.RegistrationSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.TaxCorrectionScenario;
import ru.vallera.viki.core.scenarios.shifts.OpenShiftScenario;
import ru.vallera.viki.core.scenarios.shifts.ShiftManagementMode;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.header.status.AlertStatusItem;
import ru.cynelin.start.catalog.GoodsAttribute;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.DateConverters;
import ru.cynelin.utils.time.Now;

public class TaxCorrectionScenarioImpl implements TaxCorrectionScenario {

    private static final Logger log = LoggerFactory.getLogger("CheckServiceImpl");

    /**
     * Supplies the current check, the shift timing and the wrong-tax search, and also receives
     * every payment type except cash.
     */
    private CheckService cs;

    /**
     * Builds the correction check: it adds positions, switches to payments, takes cash payments,
     * fiscalizes and saves.
     */
    private TechProcessInterface tpi;

    private FiscalPrinter fp;

    private CashSettings cashSettings;

    @UI
    private DialogManager dialogManager;

    @UI
    private StatusManager statusManager;

    @Use
    private ShiftManagementMode shiftManagementMode;

    @Use
    private RegistrationSettingsScenario registrationScenario;

    @Use
    private OpenShiftScenario openShiftScenario;

    @Use
    private OpenTareMode tareOpeningMode;

    @Use
    private SaleMode saleMode;

    @Use
    private RefundMode refundMode;

    @Use
    private RefundByCheckMode refundByCheckMode;

    @Use
    private DeferMode deferMode;

    @Use
    private ClearPurchaseScenario clearPurchaseScenario;

    @Override
    public void init() {
        cashSettings = SettingsManager.getSettings(CashSettings.class);
        // These beans are set by callbacks, so fp, cs and tpi stay null until their bundles
        // deliver them.
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, fp -> this.fp = fp);
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, cs -> this.cs = cs);
        VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, tpi -> this.tpi = tpi);
    }

    @Override
    public void executeSynced() {
        SpinnerEntity spinner = new SpinnerEntity(new TextInfo(V.L("Settings.TaxCorrection.Search")));
        dialogManager.showSpinner(spinner);

        FiscalPrinterInfo fpInfo = fp.getInfo();
        // Every failed precondition shows taxCorrectionWarning with a message, a close action that
        // completes the scenario, and a resolve action that is null when that action is not
        // available now. The return stops the later checks from running.
        if (!fpInfo.useFfd12()) {
            dialogManager.showDialog(DialogsSettings.taxCorrectionWarning(
                    V.L("Dialogs.Unavailable"),
                    V.L("Settings.TaxCorrection.RegisterOnFFD_1.2"),
                    this::completeScenario,
                    registrationScenario.isAvailableNow().isAvailable() ? this::registrationAndRepeat : null));
            return;
        }

        // Evaluated once and reused by the three shift-related checks.
        boolean shiftsAvailable = shiftManagementMode.isAvailableNow().isAvailable();
        if (!fp.isShiftOpen()) {
            dialogManager.showDialog(DialogsSettings.taxCorrectionWarning(
                    V.L("Dialogs.Unavailable"),
                    V.L("Shifts.CloseShiftAlert.NeedToOpenShift"),
                    this::completeScenario,
                    shiftsAvailable ? this::openShiftAndRepeat : null));
            return;
        }

        if (fp.isShiftOver()) {
            dialogManager.showDialog(DialogsSettings.taxCorrectionWarning(
                    V.L("Dialogs.Unavailable"),
                    V.L("Shifts.CloseShiftAlert.ShiftIsOver"),
                    this::completeScenario,
                    shiftsAvailable ? shiftManagementMode::activate : null));
            return;
        }

        // toMinutes truncates, so 15 min 59 s counts as 15 and blocks the correction, while 16 min
        // passes.
        if (cs.getShiftOverDuration().toMinutes() <= 15) {
            dialogManager.showDialog(DialogsSettings.taxCorrectionWarning(
                    V.L("Dialogs.Unavailable"),
                    V.L("Settings.TaxCorrection.ShiftReminder"),
                    this::completeScenario,
                    shiftsAvailable? shiftManagementMode::activate : null));
            return;
        }

        // An open check must be finished first; the offered action opens the first purchase mode
        // that is available now.
        if (cs.getCheck() != null) {
            ModeScenario mode = getAvailablePurchaseMode();
            dialogManager.showDialog(DialogsSettings.taxCorrectionWarning(
                    V.L("Dialogs.Unavailable"),
                    V.L("Settings.TaxCorrection.PurchaseExists"),
                    this::completeScenario,
                    mode != null ? mode::activate : null));
            return;
        }

        List<PurchaseEntity> wrongPurchases = cs.searchPurchasesWithWrongTax();

        if (wrongPurchases.isEmpty()) {
            dialogManager.showDialog(DialogsCommons.getOkThanks(V.L("Settings.TaxCorrection.WrongPurchaseAbsent"), this::completeScenario));
            return;
        }

        // Each wrong purchase yields two fiscal documents, a refund and an inflow. So 10 purchases
        // give size 20 and printing starts enabled, while 11 give 22 and printing starts disabled.
        int size = wrongPurchases.size() * 2;
        // A mutable holder is needed because lambdas can only capture effectively final locals.
        // The fix lambda reads it when pressed, so it sees the latest print choice.
        AtomicBoolean printDocuments = new AtomicBoolean(size <= 20);

        dialogManager.showDialog(DialogsSettings.taxCorrectionConfirmation(
            size,
            printDocuments.get(),
            (print) -> printSelect(print, size, printDocuments),
            this::doIgnoreTaxCorrected,
            () -> doFixTaxCorrection(spinner, wrongPurchases, printDocuments.get()),
            this::completeScenario)
        );
    }

    /**
     * Hides the alert and remembers the choice; doFixTaxCorrection later sets the flag back to
     * false.
     */
    private void doIgnoreTaxCorrected() {
        cashSettings.setIgnoreTaxCorrection(true);
        statusManager.removeStatus(AlertStatusItem.WRONG_TAX_PURCHASE_EXISTS);
        completeScenario();
    }

    /**
     * Switching printing on when more than 20 documents would print asks for confirmation first.
     * The current dialog is saved so either answer can return to it. Declining also unticks its
     * checkbox so the box matches the stored false. In every other case, including switching
     * printing off, the value is stored directly.
     */
    private void printSelect(boolean print, int size, AtomicBoolean printDocuments) {
        if (print && size > 20) {
            SimpleDialogEntity dialog = (SimpleDialogEntity) dialogManager.getCurrentDialog();
            dialogManager.showDialog(DialogsCommons.warnConfirmation(
                    DialogImage.PRINTER,
                    V.L("Common.Buttons.Print"),
                    V.L("Dialogs.Attention"),
                    V.L("Settings.TaxCorrection.Register.Print.Warning", size),
                    () -> {
                        printDocuments.set(true);
                        dialogManager.showDialog(dialog);
                    },
                    () -> {
                        dialog.getCheckBox().setInner(false);
                        printDocuments.set(false);
                        dialogManager.showDialog(dialog);
                    })
            );
        } else {
            printDocuments.set(print);
        }
    }

    /**
     * Re-enters executeSynced so every precondition is checked again after registration.
     */
    private void registrationAndRepeat() {
        registrationScenario.run();
        executeSynced();
    }

    private void openShiftAndRepeat() {
        openShiftScenario.run();
        executeSynced();
    }

    /**
     * Checks the modes in a fixed order (sale, refund, refund by check, tare opening, defer) and
     * returns the first available one, or null when none is available.
     */
    private ModeScenario getAvailablePurchaseMode() {
        for (ModeScenario mode : Arrays.asList(saleMode, refundMode, refundByCheckMode, tareOpeningMode, deferMode)) {
            if (mode.isAvailableNow().isAvailable()) {
                return mode;
            }
        }
        return null;
    }

    /**
     * Both documents of every purchase share one operationDate, which is taken before the loop.
     */
    private void doFixTaxCorrection(SpinnerEntity spinner, List<PurchaseEntity> wrongPurchases, boolean printDocuments) {
        dialogManager.showSpinner(spinner);
        cashSettings.setIgnoreTaxCorrection(false);
        LocalDateTime operationDate = Now.localDateTime();
        // i is a double so that i / size in makeCorrection is a floating division; with integer
        // operands, 1 / 4 would give 0.
        double i = 1;
        try {
            long size = wrongPurchases.size() * 2L;
            for (PurchaseEntity wrongPurchase : wrongPurchases) {
                makeCorrection(operationDate, spinner, i, size, wrongPurchase, printDocuments);
                // makeCorrection increments its own copy of i, so the loop advances it by 2 here.
                // With 2 purchases (size 4), the first call shows 25% then 50%; i becomes 3 and 3
                // < 4 triggers a pause; the second call shows 75% then 100%; i becomes 5 and no
                // pause follows.
                i += 2;
                if (i < size) {
                    ThreadUtils.sleep(Duration.ofSeconds(1));
                }
            }
            spinner.setPercent(100);
            statusManager.removeStatus(AlertStatusItem.WRONG_TAX_PURCHASE_EXISTS);
            completeScenario();
        } catch (Exception ex) {
            dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), ex.getMessage(), () -> {
                clearPurchaseScenario.run();
                completeScenario();
            }));
        }
    }

    private void makeCorrection(
            LocalDateTime operationDate,
            SpinnerEntity spinner,
            double i, long size,
            PurchaseEntity wrongPurchase,
            boolean printDocuments) throws Exception {
        // The post-increment shows the current value and then advances the local copy, so the
        // refund step displays i / size and the inflow step (i + 1) / size.
        spinner.setPercent(i++ / size * 100)
                .setText(V.L("Settings.TaxCorrection.Register.Outflow",
                        wrongPurchase.getNumber(),
                        wrongPurchase.getShift().getNumShift(),
                        DateConverters.toLocalDateTime(wrongPurchase.getDateCommit()).format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter())));
        // The refund is registered first, with a one-second pause before the inflow.
        registerPurchase(operationDate, wrongPurchase, true, printDocuments);
        ThreadUtils.sleep(Duration.ofSeconds(1));
        spinner.setPercent(i++ / size * 100)
                .setText(V.L("Settings.TaxCorrection.Register.Inflow",
                        wrongPurchase.getNumber(),
                        wrongPurchase.getShift().getNumShift(),
                        DateConverters.toLocalDateTime(wrongPurchase.getDateCommit()).format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter())));
        registerPurchase(operationDate, wrongPurchase, false, printDocuments);
    }

    private void registerPurchase(LocalDateTime operationDate, PurchaseEntity wrongPurchase, boolean refund, boolean printDocuments) throws Exception {
        for (PositionEntity position : wrongPurchase.getPositions()) {
            // Each position is a split clone detached from the original purchase, with the excise
            // barcode and the four request ext-data keys cleared. Marked goods are downgraded to
            // their no-mark attribute, and the clone is locked against collapsing and quantity
            // changes.
            PositionEntity pos = position.cloneSplitted().setPurchase(null).setExciseBarcode(null)
                    .addExtData(PositionExtDataKey.REQ_ID, null)
                    .addExtData(PositionExtDataKey.REQ_TIMESTAMP, null)
                    .addExtData(PositionExtDataKey.REQ_INST, null)
                    .addExtData(PositionExtDataKey.REQ_VERSION, null);
            if (position.getGoodsAttribute() == GoodsAttribute.EXCISE_WITH_MARK) {
                pos.setGoodsAttribute(GoodsAttribute.EXCISE_NO_MARK);
            }
            if (position.getGoodsAttribute() == GoodsAttribute.MARKED_WITH_MARK) {
                pos.setGoodsAttribute(GoodsAttribute.MARKED_NO_MARK);
            }
            pos.setCollapsible(false);
            pos.setCanChangeQnty(false);
            // Only the inflow document gets remapped taxes; the refund keeps the original ones so
            // it mirrors the wrong document as it was registered.
            if (!refund) {
                // tax ordinals of the inflow document are remapped to their corrected counterparts
                switch (position.getTax().ordinal()) {
                    case 6: pos.setTax(Tax.getByOrdinal(8));
                        break;
                    case 7: pos.setTax(Tax.getByOrdinal(9));
                        break;
                    case 10: pos.setTax(Tax.getByOrdinal(4));
                        break;
                    default:
                        break;
                }
            }
            tpi.addPosition(pos, position.getInsertType());
        }
        // addPosition filled the service's current check, which becomes the correction document.
        // It keeps the original tax mode only if the printer reports support for it; otherwise it
        // uses the configured default.
        PurchaseEntity correction = cs.getCheck();
        correction.setTaxMode(
                fp.getInfo().getTaxModes().contains(wrongPurchase.getTaxMode())
                        ? wrongPurchase.getTaxMode()
                        : cashSettings.getDefaultTaxMode()
        );
        correction.setPrintDocument(printDocuments);
        // Existing payments are dropped here and rebuilt from the wrong purchase after
        // goToPayments.
        correction.getPayments().clear();
        correction.setRefund(refund);
        // Both documents carry the CORRECTION_INFLOW type, and the refund flag alone tells them
        // apart. The ext data marks a self correction, the operation date, and the original fiscal
        // document sign.
        correction.setPurchaseType(PurchaseType.CORRECTION_INFLOW);
        correction.addExtData(PurchaseExtDataKey.CORRECTION_TYPE, CorrectionType.SELF.name());
        correction.addExtData(PurchaseExtDataKey.CORRECTION_DATE, operationDate.format(Pattern.DDMMYYYY_dots.formatter()));
        correction.addExtData(PurchaseExtDataKey.CORRECTION_ADD_REQUISITE, String.valueOf(wrongPurchase.getFiscalDocumentSign()));

        tpi.goToPayments();
        for (PaymentEntity payment : wrongPurchase.getPayments()) {
            addPayment(operationDate, payment);
        }
        // The check is fiscalized before it is saved, so a fiscalization failure throws before
        // anything is saved.
        tpi.fiscalizeCheck(correction);
        tpi.saveCheck(correction);
    }

    /**
     * Dispatches on the stored type string, which is a payment class simple name. Each branch
     * creates a fresh payment dated operationDate and carrying the original end sum. Cash sets
     * change to 0 and goes to tpi, while the other types go to cs. Bank card payments also copy
     * the bank fields through a cast. Any unrecognised type is skipped and adds no payment.
     */
    private void addPayment(LocalDateTime operationDate, PaymentEntity wrongPayment) throws Exception {
        String paymentType = wrongPayment.getPaymentType();
        switch (paymentType) {
            case "CashPaymentEntity":
                CashPaymentEntity cashPayment = new CashPaymentEntity();
                cashPayment.setPaymentType(cashPayment.getClass().getSimpleName());
                cashPayment.setDateCreate(DateConverters.toDate(operationDate));
                cashPayment.setSumPay(wrongPayment.getEndSumPay());
                cashPayment.setChange(0L);
                tpi.addPayment(cashPayment);
                break;
            case "BankCardPaymentEntity":
                BankCardPaymentEntity bankCardPayment = new BankCardPaymentEntity();
                bankCardPayment.setPaymentType(bankCardPayment.getClass().getSimpleName());
                bankCardPayment.setDateCreate(DateConverters.toDate(operationDate));
                bankCardPayment.setBankid(((BankCardPaymentEntity) wrongPayment).getBankid());
                bankCardPayment.setBankType(((BankCardPaymentEntity) wrongPayment).getBankType());
                bankCardPayment.setSumPay(wrongPayment.getEndSumPay());
                bankCardPayment.setAmount(((BankCardPaymentEntity) wrongPayment).getAmount());
                bankCardPayment.setResultCode(((BankCardPaymentEntity) wrongPayment).getResultCode());
                bankCardPayment.setResponseCode(((BankCardPaymentEntity) wrongPayment).getResponseCode());
                bankCardPayment.setStatus(((BankCardPaymentEntity) wrongPayment).getStatus());
                cs.addPayment(bankCardPayment);
                break;
            case "BarterPaymentEntity":
                BarterPaymentEntity barterPayment = new BarterPaymentEntity();
                barterPayment.setPaymentType(barterPayment.getClass().getSimpleName());
                barterPayment.setDateCreate(DateConverters.toDate(operationDate));
                barterPayment.setSumPay(wrongPayment.getEndSumPay());
                cs.addPayment(barterPayment);
                break;
            case "PrePaymentEntity":
                PrePaymentEntity prePayment = new PrePaymentEntity();
                prePayment.setPaymentType(prePayment.getClass().getSimpleName());
                prePayment.setDateCreate(DateConverters.toDate(operationDate));
                prePayment.setSumPay(wrongPayment.getEndSumPay());
                cs.addPayment(prePayment);
                break;
            case "PostPaymentEntity":
                PostPaymentEntity postPayment = new PostPaymentEntity();
                postPayment.setPaymentType(postPayment.getClass().getSimpleName());
                postPayment.setDateCreate(DateConverters.toDate(operationDate));
                postPayment.setSumPay(wrongPayment.getEndSumPay());
                cs.addPayment(postPayment);
                break;
            default:
                break;
        }
    }
}
