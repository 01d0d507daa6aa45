/*
 * Runs the subtotal step that turns the current check into a paid one. execute reads the check
 * from CheckService, rejects empty or blocked cases, and adjusts two-stage food-service sales. It
 * then selects the tax mode and may interpose a reregistration warning. Control passes through
 * doExecute (ENVD warning), completeRegisterPurchase (EGAIS check, wait-goods and discount states)
 * and continueRegistration (payments state, prepayment and postpayment entries, purchase type). It
 * ends in paymentComplete, which hands off to PaymentScenario. Dialogs resume the chain through
 * callbacks, so the purchase field carries the check between steps. cancelSubtotal rolls back
 * discounts and gifts when payment does not go through.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.CheckStatus;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseType;
import ru.vallera.pos.check.SettlementType;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.kabinet.PlannedTaskType;
import ru.vallera.pos.payments.PostPaymentEntity;
import ru.vallera.pos.payments.PrePaymentEntity;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.pos.techprocess.StatePurchase;
import ru.vallera.pos.techprocess.TechProcessEvents;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.ForbiddenStateChecker;
import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.scenarios.common.EgaisNotAvailableScenario;
import ru.vallera.viki.core.scenarios.loader.CynelinStartKeyValidatorScenario;
import ru.vallera.viki.core.scenarios.purchase.CalculateDiscountsScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.PaymentErrorScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.PaymentScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.SelectPurchaseTypeScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.SelectTaxModeScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.SubtotalScenario;
import ru.vallera.viki.core.scenarios.purchase.products.AddProductScenario;
import ru.vallera.viki.core.scenarios.purchase.products.restrictions.AlcoholTimeRestrictionInCheckScenario;
import ru.vallera.viki.core.scenarios.shifts.CloseShiftScenario;
import ru.vallera.viki.core.scenarios.shifts.OpenShiftScenario;
import ru.vallera.viki.core.scenarios.shifts.ShiftManagementMode;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.lang.VikiLang;
import ru.vallera.viki.touch.scenarios.purchase.GiftDeleter;
import ru.cynelin.loyalty.ExternalLoyaltyModule;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

@ForbiddenStates({ForbiddenState.SHIFT_IS_CLOSED, ForbiddenState.SHIFT_IS_OVER,
        ForbiddenState.FISCAL_PRINTER_NOT_AVAILABLE, ForbiddenState.NEED_CLOSE_SHIFT_TO_SYNC_TIME})
public class SubtotalScenarioImpl implements SubtotalScenario, GiftDeleter {

    private static final Logger log = LoggerFactory.getLogger(SubtotalScenarioImpl.class);
    private static final Duration SPINNER_DELAY = Duration.ofMillis(100);

    // Read from the same settings class as cashSettings; only isUseOutflow is read through this
    // field.
    private final CashSettings settings = SettingsManager.getSettings(CashSettings.class);

    private TechProcessEvents tpe;
    private FiscalPrinter fp;
    private EgaisBridge egais;
    // Set by execute and read by every later step and callback, including cancelSubtotal and
    // onExecuteWhenNotAvailable; it is null until the first execute.
    private PurchaseEntity purchase;

    @UI
    private PurchaseManager purchaseManager;
    @UI
    private DialogManager dialogManager;
    @Use
    private PaymentScenario paymentScenario;
    @Use
    private SelectPurchaseTypeScenario selectPurchaseTypeScenario;
    @Use
    private EgaisNotAvailableScenario egaisNotAvailableScenario;
    @Use
    private PaymentErrorScenario paymentErrorScenario;
    @Use
    private CynelinStartKeyValidatorScenario cynelinStartKeyValidatorScenario;
    @Use
    private AlcoholTimeRestrictionInCheckScenario alcoholTimeRestrictionInCheckScenario;
    @Use
    private CloseShiftScenario closeShift;
    @Use
    private OpenShiftScenario openShift;
    @Use
    private SelectTaxModeScenario selectTaxModeScenario;
    @Use
    private CalculateDiscountsScenario calculateDiscountsScenario;

    private CashSettings cashSettings;
    private StartCatalogService catalogService;
    private TechProcessInterface techProcess;
    private CheckService checkService;
    private ExternalLoyaltyModule loyalty;

    // The services arrive asynchronously through callbacks, so a field stays null until its bean
    // is available.
    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, techProcessInterface -> this.techProcess = techProcessInterface);
        VikiBundleManager.getBeanWhenAvailable(TechProcessEvents.class, techProcessEvents -> tpe = techProcessEvents);
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, e -> fp = e);
        VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, e -> egais = e);
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, obj -> checkService = obj);
        VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, it -> catalogService = it);
        VikiBundleManager.getBeanWhenAvailable(ExternalLoyaltyModule.class, it -> loyalty = it);

        cashSettings = SettingsManager.getSettings(CashSettings.class);
    }

    @Override
    public Duration getForbiddenStateSpinnerDelay() {
        return SPINNER_DELAY;
    }

    @Override
    public TechProcessInterface getTechProcess() {
        return techProcess;
    }

    @Override
    public CheckService getCheckService() {
        return checkService;
    }

    @Override
    public PurchaseManager getPurchaseManager() {
        return purchaseManager;
    }

    @Override
    public void execute() {
        // Subtotal is skipped while a product is still being added, so payment never starts on a
        // check that is changing.
        if (ScenarioExecutionManager.isScenarioExists(AddProductScenario.class)){
            log.warn(">>>>>>>>>>>>>> SKIP SUBTOTAL, AddProductScenario executing <<<<<<<<<<<<<<<<");
            return;
        }
        // An empty validator result counts as valid; only an explicit false switches to shift
        // management mode and stops.
        if (!cynelinStartKeyValidatorScenario.run().orElse(true)) {
            ScenarioExecutionManager.switchMode(ScenarioExecutionManager.getModeScenario(ShiftManagementMode.class));
            return;
        }
        purchase = checkService.getCheck();
        if (purchase == null) {
            log.warn("tpi.getCheck() is NULL, unable to process payment");
            return;
        }
        if (purchase.getPositions().isEmpty()) {
            log.warn("purchase is empty, unable to process payment");
            return;
        }
        // The step stops without payment when the purchase is available for refund and the alcohol
        // time restriction forbids sale.
        if (purchase.isAvailableForRefund() && !alcoholTimeRestrictionInCheckScenario.isAllowToSale()) {
            log.warn("purchase isn't allowed to sale");
            return;
        }

        if (purchase.isSale()) {
            // A printer not yet delivered counts as not food service.
            boolean isFoodService = Optional.ofNullable(fp).map(FiscalPrinter::isFoodService).orElse(false);

            // In two-stage food-service payment, manual advertising actions are cleared on the
            // check and on each position, and each position is re-sent to the tech process. A sale
            // with no linked sale purchase is also marked LOAN for its total sum.
            if (isFoodService && cashSettings.isTwoStagePayment()) {
                checkService.clearPurchaseManualActions(purchase);
                purchase.getPositions().forEach(position -> {
                    position.setManualAdvertisingActions(new ArrayList<>());
                    techProcess.changePosition(position);
                });

                if (purchase.getSalePurchase() == null) {
                    checkService.updateSettlementType(SettlementType.LOAN, purchase.getTotalSum());
                }
            }
        }

        // Only a refund keeps its original sale, which later supplies the purchase type instead of
        // a prompt.
        PurchaseEntity salePurchase = purchase.isRefund() ? purchase.getSalePurchase() : null;

        // A false or empty result means the tax-mode prompt was cancelled, so nothing further
        // happens.
        if (!selectTaxModeScenario.runWith(purchase).orElse(false)) {
            return;
        }

        // With a registration task planned for today, the first button only closes the dialog and
        // leaves the subtotal unfinished. The second button closes and reopens the shift,
        // re-selects the tax mode if the printer no longer lists the current one, and then
        // continues.
        if (catalogService.hasPlannedTask(PlannedTaskType.REGISTRATION, Now.localDate())) {
            dialogManager.showDialog(
                    DialogsPurchase.warningPlannedReregistration(V.L("Shifts.Reregistration.Attention"),
                            V.L("Shifts.Reregistration.NeedReregister"),
                            () -> dialogManager.closeDialog(),
                            () -> {
                                closeShift.run();
                                openShift.run();
                                if (!fp.getInfo().getTaxModes().contains(purchase.getTaxMode())) {
                                    if (!selectTaxModeScenario.runWith(purchase).orElse(false)) {
                                        return;
                                    }
                                }
                                doExecute(salePurchase);
                            }
                    )
            );
        } else {
            doExecute(salePurchase);
        }
    }

    private void doExecute(PurchaseEntity salePurchase) {
        // The ENVD warning is skipped for tare opening. Its first callback sets the skip flag, the
        // second continues registration, and the third just closes the dialog.
        if (
                !purchase.isTareOpening() &&
                        purchase.getTaxMode().equals(TaxMode.ENVD) &&
                        cashSettings.notSkipENVDCheck()
        ) {
            dialogManager.showDialog(DialogsPurchase.warningENVD(V.L("Shifts.Reregistration.Attention"),
                    V.L("Shifts.Reregistration.ENVDInformation", cashSettings.getEnvdExpiredDate().format(Pattern.D_MMMM_YYYY.formatter())) + ". " +
                            V.L("Shifts.Reregistration.Please"),
                    cashSettings::setSkipENVDCheck,
                    () -> completeRegisterPurchase(salePurchase),
                    () -> dialogManager.closeDialog())
            );
        } else {
            completeRegisterPurchase(salePurchase);
        }
    }

    private void completeRegisterPurchase(PurchaseEntity salePurchase) {
        // The spinner is shown before registration when the external loyalty module computes
        // discounts itself.
        if (loyalty.isSelfCalculation()) {
            dialogManager.showSpinner(V.L("Purchase.ExternalLoyalty.Calculation.Spinner", loyalty.getPluginReadableName()));
        }
        FiscalPrinterInfo fpInfo = fp.getInfo();
        // If the purchase must go to EGAIS and an EGAIS error state is active, the unavailable
        // scenario runs and registration stops here.
        boolean needSendPurchaseToEgais = !purchase.isTareOpening() && egais != null && egais.needSendPurchase(purchase);
        if (needSendPurchaseToEgais) {
            dialogManager.showSpinner(VikiLang.getString("Purchase.Payments.CheckUTMAvailable"));
            if (ForbiddenStateChecker.isEgaisError()) {
                egaisNotAvailableScenario.run();
                return;
            }
        }

        // OUTFLOW is reset to INFLOW so that continueRegistration can decide the type afresh.
        if (purchase.getPurchaseType() == PurchaseType.OUTFLOW) {
            purchase.setPurchaseType(PurchaseType.INFLOW);
        }
        // A deferred purchase that has not changed keeps its current process state. Otherwise the
        // tech process is moved to wait-goods (except for a refund by check) and then to
        // discounts, each only if it is not already there.
        if (!purchase.isByDeferredNotChanged()) {
            if (checkService.getCurrentPurchaseEntry().getState() != StatePurchase.WAIT_GOODS && !purchase.isRefundByCheck()) {
                techProcess.goToWaitGoods();
            }
            if (checkService.getCurrentPurchaseEntry().getState() != StatePurchase.DISCOUNT) {
                try {
                    techProcess.goToDiscounts();
                } catch (Exception e) {
                    // On a discount failure, the empty callback does nothing, the second continues
                    // without discounts, and the third retries this whole method, state checks
                    // included.
                    dialogManager.showDialog(
                            DialogsCommons.getWarningSkipAndRepeat(loyalty.getPluginImage(),
                                    V.L("Purchase.ExternalLoyalty.Calculation.Error"),
                                    e.getMessage(),
                                    () -> {},
                                    () -> continueRegistration(salePurchase, fpInfo),
                                    () -> completeRegisterPurchase(salePurchase))
                    );
                    return;
                }
            }
        }
        continueRegistration(salePurchase, fpInfo);
    }

    private void continueRegistration(PurchaseEntity salePurchase, FiscalPrinterInfo fpInfo) {
        techProcess.goToPayments();
        dialogManager.hideSpinner();

        if (fpInfo.useFN() || fpInfo.isTrainingMode()) {
            // Prepayment is capped at the total; for example, total 1000 with prepayment 1500 adds
            // a 1000 prepayment. A zero result adds nothing.
            long prepaymentSum = Math.min(purchase.getTotalSum(), purchase.getPrepaymentSum());
            if (prepaymentSum > 0) {
                PrePaymentEntity pre = new PrePaymentEntity();
                pre.setSumPay(prepaymentSum);
                try {
                    techProcess.addPayment(pre);
                } catch (Exception e) {
                    // A failure to add a payment is rethrown as a ScenarioException and not shown
                    // in a dialog here.
                    throw ScenarioException.wrap(e);
                }
            }

            long postPaymentSum = purchase.calculateTotalPostpaid();
            if (postPaymentSum > 0) {
                PostPaymentEntity post = new PostPaymentEntity();
                post.setSumPay(postPaymentSum);
                try {
                    techProcess.addPayment(post);
                } catch (Exception e) {
                    throw ScenarioException.wrap(e);
                }
            }
        }

        // A lottery-bonus purchase is always OUTFLOW. Otherwise, with outflow enabled on a
        // fiscal-storage or training printer, a refund copies its sale's type and other purchases
        // prompt the user. An empty answer cancels the subtotal.
        if (purchase.isLotteryBonus()) {
            purchase.setPurchaseType(PurchaseType.OUTFLOW);
        } else if (settings.isUseOutflow()
                && !purchase.isTareOpening()
                && (fpInfo.useFN() || fpInfo.isTrainingMode())) {

            PurchaseType purchaseType = salePurchase != null ?
                    salePurchase.getPurchaseType() :
                    selectPurchaseTypeScenario.runWith(purchase).orElse(null);
            if (purchaseType == null) {
                cancelSubtotal();
                return;
            }
            purchase.setPurchaseType(purchaseType);
        }
        paymentComplete();
    }

    private void paymentComplete() {
        // After a successful payment, a check that is no longer current is finished on screen
        // unless it was cancelled, and the event for a new check is fired either way. If the check
        // is still current, nothing more happens.
        if (paymentScenario.runWith(purchase).orElse(false)) {
            if (checkService.getCheck() == null) {
                if (purchase.getCheckStatus() != CheckStatus.Cancelled) {
                    purchaseManager.doPurchaseComplete();
                }
                tpe.eventReadyToStartNewCheck();
            }
        } else {
            cancelSubtotal();
        }
    }

    private void cancelSubtotal() {
        // Guards callers such as onFinishWithError that may run before execute has set the
        // purchase.
        if (purchase == null) {
            return;
        }
        // A purchase left without a type, for example after a cancelled type prompt, falls back to
        // INFLOW.
        if (purchase.getPurchaseType() == null) {
            purchase.setPurchaseType(PurchaseType.INFLOW);
        }
        // Discounts are recalculated with false except for an unchanged deferred purchase, whose
        // discount state was never touched; gifts are then removed.
        if (!purchase.isByDeferredNotChanged()) {
            calculateDiscountsScenario.runWith(false);
        }
        deleteGift(purchase);
    }

    @Override
    public void onExecuteWhenNotAvailable(ForbiddenState forbiddenState) {
        // Gifts are removed before the default handling of the forbidden state runs.
        deleteGift(purchase);
        SubtotalScenario.super.onExecuteWhenNotAvailable(forbiddenState);
    }

    @Override
    public void onFinishWithError(ScenarioException e) {
        // The subtotal is rolled back before the payment error is reported, so the error scenario
        // sees the purchase without discounts and gifts.
        cancelSubtotal();
        paymentErrorScenario.runWith(e);
    }
}
