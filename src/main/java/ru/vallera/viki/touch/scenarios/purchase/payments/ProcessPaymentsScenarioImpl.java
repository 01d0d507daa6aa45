/*
 * Runs the payment step for a check and ends with true once the check is printed, or false when a
 * check, a bank payment or a payment-system payment fails. Correction checks go straight to
 * printing. Other checks pass, in order, a till-cash check for refund-type checks, the alcohol
 * time restriction, then each bank card payment, and print only if every step passes. The fiscal
 * printer arrives asynchronously through init, and the current check is kept in a field so the
 * not-enough-money dialog can read it.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import java.util.Optional;

import ru.vallera.pos.bank.datastruct.BankTypeEnum;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.start.VikiFiscalModel;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.payments.AddPaymentParams;
import ru.vallera.viki.core.scenarios.purchase.payments.InternalBankPaymentScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.PaymentSystemPaymentScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintCheckScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.ProcessPaymentsScenario;
import ru.vallera.viki.core.scenarios.purchase.products.restrictions.AlcoholTimeRestrictionInCheckScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsRefund;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class ProcessPaymentsScenarioImpl implements ProcessPaymentsScenario {

    @UI
    private DialogManager dialogManager;
    @Use
    private PrintCheckScenario printCheckScenario;
    @Use
    private InternalBankPaymentScenario bankPaymentScenario;
    @Use
    private PaymentSystemPaymentScenario paymentSystemScenario;
    @Use
    private AlcoholTimeRestrictionInCheckScenario alcoholTimeRestrictionInCheckScenario;

    /**
     * Shortfall shown in the not-enough-money dialog: cash payment sum minus the cash in the till.
     */
    private long notEnoughSum;
    private FiscalPrinter fp;
    private PurchaseEntity purchase;

    /**
     * The printer bean is set whenever it becomes available, so fp stays null until then; the cash
     * check below dereferences it.
     */
    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, obj -> fp = obj);
    }

    @Override
    public void executeSynced(AddPaymentParams params) {
        purchase = params.getPurchase();

        // Correction checks skip the cash, alcohol and bank steps and are printed right away.
        if (purchase.isCorrection()) {
            printCheckScenario.runWith(params);
            completeScenario(true);
            return;
        }

        // проверка наличности в кассе (кроме Меркурия)
        if (purchase.isOutflowOrInflowRefund() && fp.getInfo().getFiscalModel() != VikiFiscalModel.MERCURY) {
            // A null cash reading counts as zero, so any cash payment on such a check is treated
            // as a shortfall.
            long currentCash = Optional.ofNullable(fp.getCurrentCash()).orElse(0L);
            // Worked before the comparison so the dialog gets it: cash payment 5000 with 3000 in
            // the till gives 2000.
            notEnoughSum = purchase.getCashPaymentSum() - currentCash;

            if (purchase.getCashPaymentSum() > currentCash) {
                // The scenario result is left to the dialog's callback, which completes with
                // false.
                showNotEnoughMoney();
                return;
            }
        }

        if (!alcoholTimeRestrictionInCheckScenario.isAllowToSale()) {
            completeScenario(false);
            return;
        }

        // Only bank card payments are run here; other payment types pass through untouched. The
        // first payment that fails stops the loop, and later payments are not attempted.
        for (PaymentEntity payment : purchase.getPayments()) {
            if (payment instanceof BankCardPaymentEntity) {
                BankCardPaymentEntity bankCardPayment = (BankCardPaymentEntity) payment;
                if (bankCardPayment.getBankType() == BankTypeEnum.PAYMENT_SYSTEM) {
                    // An empty Optional from the sub-scenario counts as failure, just like false.
                    if (!paymentSystemScenario.runWith(bankCardPayment).orElse(false)) {
                        completeScenario(false);
                        return;
                    }
                } else {
                    if (!bankPaymentScenario.runWith(bankCardPayment).orElse(false)) {
                        completeScenario(false);
                        return;
                    }
                }
            }
        }

        printCheckScenario.runWith(params);
        completeScenario(true);
    }

    /**
     * Outflow checks and refund checks get different message texts; both show the same shortfall
     * and complete with false when closed.
     */
    private void showNotEnoughMoney() {
        dialogManager.showDialog(
            DialogsRefund.alertNotEnoughMoneyForRefund(
                purchase.isOutflow() ? V.L("Purchase.Refund.NotEnoughMoneyForOutflow") : V.L("Purchase.Refund.NotEnoughMoneyForRefund"),
                notEnoughSum,
                () -> completeScenario(false)
            )
        );
    }
}
