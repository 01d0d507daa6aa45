/*
 * Turns a given purchase into the current sale check and fills the sale screen with it. init reads
 * the payment-agent settings at once, but the check service and loyalty service are stored by
 * callbacks once those beans become available, so executeSynced works only after both have
 * arrived. executeSynced adds a check for the purchase and marks its whole total as loan
 * repayment. It then pushes the subtotal, the positions with loyalty data, the requisite hint, the
 * manual actions, the agent name and the customer details to the purchase manager, and completes
 * the scenario.
 */
package ru.vallera.viki.touch.scenarios.documents;

import java.util.Optional;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PurchaseCustomerEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.check.SettlementType;
import ru.vallera.pos.fiscalprinter.agents.Agent;
import ru.vallera.pos.settings.PaymentAgentsSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.loyal.StartLoyalService;
import ru.vallera.viki.core.scenarios.documents.FoodServiceFinalizationScenario;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;

public class FoodServiceFinalizationScenarioImpl implements FoodServiceFinalizationScenario{

    private PaymentAgentsSettings agentSettings;
    private CheckService checkService;
    private StartLoyalService ls;

    @UI
    private PurchaseManager purchaseManager;

    @Override
    public void init() {
        this.agentSettings = SettingsManager.getSettings(PaymentAgentsSettings.class);
        // Assigned inside the callback rather than directly, so the field is usable only once the
        // bean has been delivered.
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, csi -> this.checkService = csi);
        VikiBundleManager.getBeanWhenAvailable(StartLoyalService.class, it -> ls = it);
    }

    @Override
    public void executeSynced(PurchaseEntity purchase) {
        PurchaseEntity check = checkService.addCheckForSale(purchase);
        // The settlement type is applied to the new check's full total sum, so the entire amount
        // counts as loan repayment.
        checkService.updateSettlementType(SettlementType.LOAN_REPAYMENT, check.getTotalSum());
        // Positions are mapped together with the loyalty transaction looked up for this check,
        // which needs ls to be set by now.
        purchaseManager.updateCheck(UIMapper.toPurchaseSubtotal(check),
                UIMapper.mapPurchaseToUIPositions(check, ls.getLoyTransactionEntity(check)), check, checkService);

        // The hint is localized from the requisite name and value kept in the check's extended
        // data; null is passed when the check has no additional requisite.
        purchaseManager.setAdditionalRequisite(check.hasAdditionalRequisite() ? V.L("Purchase.AddRequisite.Hint", check.getExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_NAME), check.getExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_VALUE)) : null);

        purchaseManager.setPurchaseActions(check.getManualActions());
        // The agent lookup by the check's agent id may return null; the Optional chain turns that
        // into a null name instead of a NullPointerException.
        purchaseManager.setPaymentAgent(Optional.ofNullable(agentSettings.getAgentById(check.getAgentId())).map(Agent::getName).orElse(null));
        PurchaseCustomerEntity customer = check.getCustomer();
        // Customer data is pushed only when a customer is attached; otherwise this call leaves the
        // manager's customer fields untouched.
        if (customer != null) {
            purchaseManager.setCustomerAddress(customer.getInsertValue(), customer.isLoyal(), customer.getFormattedDiscount());
        }
        completeScenario();
    }

}
