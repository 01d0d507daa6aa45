/*
 * Pays out a lottery win at the till and records it in the current check. executeSynced first
 * requires a registered lottery agent. It then reads a ticket barcode, splits it into ticket
 * number and verification code, and resolves the product. requestCodeAndHoldWin gets any code
 * still missing, verifies the ticket, and runs checkAvailableWin and validateMoneyInCash, which
 * throw CashException to reject the payout. It then holds the win with the lottery service and
 * adds a PAYMENT position. Each path ends through completeScenarioVoidResult, either directly or
 * from a dialog button.
 */
package ru.vallera.viki.touch.scenarios.purchase.lottery;

import java.util.Optional;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.CashException;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.currency.CurrencyUtil;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.scenarios.common.input.InputStringParam;
import ru.vallera.viki.core.scenarios.common.input.InputStringScenario;
import ru.vallera.viki.core.scenarios.purchase.CheckOperationAvailableScenario;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryAddPositionScenario;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryInputVerifyCodeScenario;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryPaymentScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsLottery;
import ru.vallera.viki.gwt.entities.dialog.KeyboardAccumulator;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.lottery.LotteryConst;
import ru.cynelin.lottery.LotteryService;
import ru.cynelin.lottery.domain.HoldWinRequest;
import ru.cynelin.lottery.domain.VerifyTicketWinResponse;
import ru.cynelin.lottery.domain.objects.LotteryOperationType;
import ru.cynelin.lottery.domain.objects.LotteryPayStatus;
import ru.cynelin.lottery.domain.objects.LotteryProduct;
import ru.cynelin.lottery.domain.objects.LotteryProductSubType;
import ru.cynelin.lottery.domain.objects.LotteryProductType;
import ru.cynelin.lottery.domain.objects.LotteryPurchaseData;
import ru.cynelin.lottery.domain.objects.LotteryTicketStatus;

@ForbiddenStates({ForbiddenState.KKT_LOTTERY_NOT_SUPPORTED, ForbiddenState.SHIFT_IS_OVER, ForbiddenState.SHIFT_IS_CLOSED})
public class LotteryPaymentScenarioImpl implements LotteryPaymentScenario {

    private LotteryService lotteryService;
    // fiscalPrinter and fp both receive the FiscalPrinter bean in init; fp is read for the
    // lottery-agent check and fiscalPrinter for the cash balance.
    private FiscalPrinter fiscalPrinter;
    private CheckService checkService;
    private VikiUserService users;
    private FiscalPrinter fp;

    @UI
    private DialogManager dialogManager;
    @Use
    private CheckOperationAvailableScenario checkOperationAvailable;
    @Use
    private InputStringScenario inputStringScenario;
    @Use
    private LotteryAddPositionScenario addPositionScenario;
    @Use
    private LotteryInputVerifyCodeScenario inputVerifyCodeScenario;

    @Override
    public void init() {
        // Beans are set from callbacks once they become available, and executeSynced uses these
        // fields without null checks.
        VikiBundleManager.getBeanWhenAvailable(LotteryService.class, obj -> lotteryService = obj);
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fiscalPrinter = it);
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> checkService = it);
        VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, it -> users = it);
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, obj -> fp = obj);
    }

    @Override
    public void executeSynced() {
        checkOperationAvailable.runWith(true);
        // Without a lottery agent in the printer info the scenario ends as soon as the user
        // dismisses the error dialog.
        if (!fp.getInfo().hasLotteryAgent()) {
            dialogManager.showDialog(DialogsLottery.getErrorGotItBad(V.L("Dialogs.Error"),
                    V.L("Settings.Lottery.Agent.NeedRegister"), this::completeScenarioVoidResult));
            return;
        }
        // The entry is checked by lotteryService.validateBarcode, and a scanned code is fed into
        // the keyboard and submitted through applyBarcode; cancelling yields an empty Optional,
        // mapped to null.
        String barcode = inputStringScenario.runWith(new InputStringParam(V.L("Purchase.Lottery.Number"),
                        lotteryService::validateBarcode, ShowKeyboardTask.stringTask(KeyboardLayout.NUMPAD))
                .setBarcodeHandler(this::applyBarcode))
                .orElse(null);
        if (barcode == null) {
            completeScenarioVoidResult();
            return;
        }
        try {
            // Element 0 becomes the ticket number and element 1 the operation code; the code may
            // be null, and requestCodeAndHoldWin tests for that.
            String[] detected = lotteryService.detectVerificationCode(barcode);
            barcode = detected[0]; // получаем из штрихкода только номер билета
            String verificationCode = detected[1]; // получаем из штрихкода код операции
            dialogManager.showSpinner(V.L("Purchase.Lottery.Spinner.Validating"));
            requestCodeAndHoldWin(lotteryService.getProduct(lotteryService.getProductCodeByBarcode(barcode))
                    .setBarcode(barcode), verificationCode);
        } catch (Exception e) {
            // Any failure in splitting, product lookup or the later step's own setup lands here,
            // and the dialog only closes the scenario, with no retry.
            dialogManager.showDialog(DialogsLottery.getErrorGotItBad(V.L("Purchase.Lottery.PaymentError"),
                    e.getMessage(), this::completeScenarioVoidResult));
        }
    }

    // The verificationCode argument is null when the barcode carried no code, or when a retry
    // restarts the step.
    private void requestCodeAndHoldWin(LotteryProduct lotteryProduct, String verificationCode) {
        try {
            // Only instant lotteries prompt for a missing code before verification, and any
            // non-blank text is accepted.
            if ((lotteryProduct.getProductType() == LotteryProductType.INSTANTLY_LOTTERY) && verificationCode == null) {
                verificationCode = inputStringScenario.runWith(new InputStringParam(
                                V.L("Purchase.Lottery.VerificationCode"), StringUtils::isNotBlank, ShowKeyboardTask.stringTask(KeyboardLayout.NUMPAD))
                        .setBarcodeHandler(this::applyBarcode))
                        .orElse(null);
                if (verificationCode == null) {
                    completeScenarioVoidResult();
                    return;
                }
            }
            dialogManager.showSpinner(V.L("Purchase.Lottery.Spinner.Validating"));
            VerifyTicketWinResponse verificationResult = lotteryService.verifyTicket(lotteryProduct, verificationCode);
            // Rejections thrown here are CashExceptions, so they reach the first catch and offer
            // no retry.
            checkAvailableWin(verificationResult);

            // Для типографской тиражной лотереи диалог для ввода кода не отображается.
            if (lotteryProduct.getProductSubType() != LotteryProductSubType.TYPOGRAPHIC_DRAW) {
                // For other non-typographic tickets the code comes from the verify-code dialog,
                // which replaces any code read from the barcode.
                if (lotteryProduct.getProductType() != LotteryProductType.INSTANTLY_LOTTERY ) {
                    verificationCode = inputVerifyCodeScenario.runWith(verificationResult).orElse(null);
                }

                if (verificationCode == null) {
                    completeScenarioVoidResult();
                    return;
                }
            }

            dialogManager.showSpinner(V.L("Purchase.Lottery.Spinner.Payment"));
            // The operation id later stored in the position is read back from this request object,
            // not from the service response.
            HoldWinRequest holdWinRequest = new HoldWinRequest(users.getCurrentUser().getTabNumberForExternal(),
                    verificationResult.getTicketNumber(), verificationCode, verificationResult.getTicketPrize());
            String paymentId = lotteryService.holdTicketWin(holdWinRequest);

            // The win is recorded as a PAYMENT position priced at the prize and carrying the
            // paymentId returned by holdTicketWin.
            addPositionScenario.runWith(new LotteryPurchaseData()
                    .setLotteryProduct(lotteryProduct)
                    .setOperationType(LotteryOperationType.PAYMENT)
                    .setOperationId(holdWinRequest.getOperationId())
                    .setPaymentId(paymentId)
                    .setPhoneNumber(verificationResult.getPhoneNumber())
                    .setTicketNumber(verificationResult.getTicketNumber())
                    .setTicketPrice(verificationResult.getTicketPrize()));

            completeScenarioVoidResult();
        } catch (CashException e) {
            dialogManager.showDialog(DialogsLottery.getErrorGotItBad(V.L("Purchase.Lottery.PaymentError"),
                    e.getMessage(), this::completeScenarioVoidResult));
        } catch (Exception e) {
            // On Repeat the step restarts with a null code, so an instant ticket prompts for its
            // code again and other non-typographic tickets get it from the verify-code dialog.
            dialogManager.showDialog(DialogsLottery.getErrorCancelOrRepeat(V.L("Purchase.Lottery.PaymentError"),
                    e.getMessage(), this::completeScenarioVoidResult, () -> requestCodeAndHoldWin(lotteryProduct, null)));
        }
    }

    // Checks run in order: not a win or a zero prize, then already paid, then a prize at or above
    // LotteryConst.MAX_PAYMENT_SUM, then cash on hand. The first failing check throws, so later
    // checks are skipped.
    private void checkAvailableWin(VerifyTicketWinResponse verificationResult) {
        if (verificationResult.getTicketStatus() != LotteryTicketStatus.WIN || verificationResult.getTicketPrizeLong() == 0) {
            throw new CashException(V.L("Purchase.Lottery.NotWin"));
        }
        if (verificationResult.getPayStatus() != LotteryPayStatus.NOT_PAYED) {
            throw new CashException(V.L("Purchase.Lottery.AlreadyPayed", CurrencyUtil.formatSum(verificationResult.getTicketPrize())));
        }
        if (verificationResult.getTicketPrize().compareTo(LotteryConst.MAX_PAYMENT_SUM) >= 0) {
            throw new CashException(V.L("Purchase.Lottery.MaxPrizeExceed", CurrencyUtil.formatSum(verificationResult.getTicketPrize())));
        }
        validateMoneyInCash(verificationResult);
    }

    // Example: an open check totalling 500 plus a prize of 1000 gives 1500; with 1200 in the
    // drawer this throws. A missing check counts as 0, and so does a null cash value. The drawer
    // amount is shown only to users with VIEW_CASH; others get an empty string.
    private void validateMoneyInCash(VerifyTicketWinResponse verificationResult) {
        long totalWin = Optional.ofNullable(checkService.getCheck()).map(PurchaseEntity::getTotalSum).orElse(0L)
                + verificationResult.getTicketPrizeLong();
        long moneyInCash = ObjectUtils.defaultIfNull(fiscalPrinter.getCurrentCash(), 0L);
        if (totalWin > moneyInCash) {
            throw new CashException(V.L("Purchase.Lottery.NotEnoughCash",
                    CurrencyUtil.formatSum(totalWin),
                    users.checkUserRight(VikiRight.VIEW_CASH) ? CurrencyUtil.formatSum(moneyInCash) : ""));
        }
    }

    // Types the scanned text into the keyboard accumulator and submits it, so a scan completes the
    // prompt without a key press.
    private void applyBarcode(KeyboardAccumulator accumulator, String result) {
        accumulator.applyString(result);
        accumulator.applyAction();
    }
}
