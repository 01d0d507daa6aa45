/*
 * Turns a chosen purchase into a refund check and loads that check onto the sale screen.
 * executeSynced rejects purchases holding lottery positions, asks CheckService for the return
 * check, then pushes subtotal, positions with loyalty data, the additional requisite hint, manual
 * actions, payment agent name and customer details into PurchaseManager before completing with the
 * new check. A CashException, including the lottery rejection, is shown in an alert whose callback
 * completes with no result. The services delivered through init's callbacks are used without null
 * checks, so executeSynced relies on them having arrived.
 */
package ru.vallera.viki.touch.scenarios.purchase.refund;

import java.util.Optional;

import ru.vallera.pos.CashException;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PurchaseCustomerEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.check.PurchaseType;
import ru.vallera.pos.fiscalprinter.agents.Agent;
import ru.vallera.pos.settings.PaymentAgentsSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.loyal.StartLoyalService;
import ru.vallera.viki.core.scenarios.purchase.refund.MakeRefundByCheckScenario;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.lottery.LotteryConst;

public class MakeRefundByCheckScenarioImpl implements MakeRefundByCheckScenario {

    private CheckService checkService;

    @UI
    private PurchaseManager purchaseManager;

    @UI
    private DialogManager dialogManager;

    private StartLoyalService ls;
    private PaymentAgentsSettings agentSettings;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> checkService = it);
        VikiBundleManager.getBeanWhenAvailable(StartLoyalService.class, it -> ls = it);
        agentSettings = SettingsManager.getSettings(PaymentAgentsSettings.class);
    }

    @Override
    public void executeSynced(PurchaseEntity purchase) {
        try {
            // The predicate accepts every position, so a single lottery position blocks the
            // refund; the message only differs by whether the purchase is OUTFLOW.
            if (!LotteryConst.getLotteryPositions(purchase, pos -> true).isEmpty()) {
                throw new CashException(purchase.getPurchaseType() == PurchaseType.OUTFLOW ?
                        V.L("Purchase.Lottery.RefundPayment.Forbidden")
                        : V.L("Purchase.Lottery.RefundSale.Forbidden"));
            }
            // Everything below reads the returned check, not the purchase that was passed in.
            PurchaseEntity check = checkService.addCheckReturn(purchase);
            purchaseManager.updateCheck(UIMapper.toPurchaseSubtotal(check),
                    UIMapper.mapPurchaseToUIPositions(check, ls.getLoyTransactionEntity(check)), check, checkService);
            // Without an additional requisite, null is passed in place of the hint text.
            purchaseManager.setAdditionalRequisite(check.hasAdditionalRequisite() ?
                    V.L("Purchase.AddRequisite.Hint",
                            check.getExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_NAME),
                            check.getExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_VALUE)
                    ) : null);
            purchaseManager.setPurchaseActions(check.getManualActions());
            // A null agent from getAgentById yields a null agent name instead of a
            // NullPointerException.
            purchaseManager.setPaymentAgent(Optional.ofNullable(agentSettings.getAgentById(check.getAgentId()))
                    .map(Agent::getName)
                    .orElse(null));
            PurchaseCustomerEntity customer = check.getCustomer();
            // With no customer on the check, the customer address is not touched by this method.
            if (customer != null) {
                purchaseManager.setCustomerAddress(customer.getInsertValue(), customer.isLoyal(), customer.getFormattedDiscount());
            }
            // Reached only after every screen update above has run without a CashException.
            completeScenario(check);
        } catch (CashException e) {
            // Only CashException is caught here; other exceptions from the steps above propagate
            // to the caller.
            dialogManager.showDialog(DialogsPurchase.alertNothingToRefund(e.getMessage(), this::completeScenarioVoidResult));
        }
    }
}
