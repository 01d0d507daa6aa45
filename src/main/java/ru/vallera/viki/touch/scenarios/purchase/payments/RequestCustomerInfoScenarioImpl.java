/*
 * Asks the external loyalty module for information about a customer and completes with what it
 * returns. When no loyalty module is present or it is inactive, the scenario ends at once with a
 * void result. Any exception during the request is logged and shown as a warning offering Skip,
 * which ends with a void result, or Repeat, which runs the whole scenario again for the same
 * customer.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PurchaseCustomerEntity;
import ru.vallera.viki.core.scenarios.purchase.payments.RequestCustomerInfoScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.loyalty.ExternalLoyaltyModule;

public class RequestCustomerInfoScenarioImpl implements RequestCustomerInfoScenario {

    private static final Logger log = LoggerFactory.getLogger(RequestCustomerInfoScenarioImpl.class);

    private CheckService cs;
    private ExternalLoyaltyModule loyalty;
    @UI
    private DialogManager dialogManager;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> cs = it);
        VikiBundleManager.getBeanWhenAvailable(ExternalLoyaltyModule.class, it -> loyalty = it);
    }

    @Override
    public void executeSynced(PurchaseCustomerEntity customerEntity) {
        try {
            // The module bean arrives asynchronously, so a missing module is handled the same as
            // an inactive one.
            if (loyalty == null || !loyalty.isActive()) {
                completeScenarioVoidResult();
                return;
            }

            dialogManager.showSpinner(
                V.L("Purchase.ExternalLoyalty.CustomerInfo.Spinner", loyalty.getPluginReadableName())
            );

            // Phone, email, card and the current check are all passed; which of them the module
            // uses is up to the module.
            completeScenario(loyalty.getClientInfo(customerEntity.getPhone(), customerEntity.getEmail(), customerEntity.getCard(), cs.getCheck()));
        } catch (Exception e) {
            log.error(
                "Cannot validate customer with phone {} and email {} and card {}. {}.message is '{}'",
                customerEntity.getPhone(), customerEntity.getEmail(), customerEntity.getCard(), e.getClass().getSimpleName(), e.getMessage()
            );
            // The catch is reached only after the null check, so loyalty is set here.
            dialogManager.showDialog(
                DialogsCommons.getWarningSkipAndRepeat(
                    loyalty.getPluginImage(),
                    V.L("Purchase.ExternalLoyalty.ClientInfo.Error"),
                    e.getMessage(),
                    null,
                    this::completeScenarioVoidResult,
                    () -> executeSynced(customerEntity)
                )
            );
        }
    }
}
