/*
 * Computes or withdraws discounts on the current check by moving the tech process between the
 * discount state and the waiting-for-goods state, then refreshes the sale screen. init wires four
 * services through availability callbacks. executeWith drops null flags and checks that are empty,
 * refund-by-check or tare opening, and passes the rest to doCalculate. doCalculate shows a spinner
 * when the external loyalty module calculates by itself, records how loyalty applies for an
 * identified customer, switches state and calls updateUI only if a switch happened. On any
 * exception it offers skip, refresh or repeat, and repeat reruns doCalculate with the same
 * arguments.
 */
package ru.vallera.viki.touch.scenarios.purchase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PurchaseCustomerEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.start.loyal.StartLoyalService;
import ru.vallera.pos.techprocess.StatePurchase;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.scenarios.purchase.CalculateDiscountsScenario;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.loyalty.ExternalLoyaltyModule;
import ru.cynelin.loyalty.domain.DiscountType;
import ru.cynelin.server.CustomerMeta;

public class CalculateDiscountsScenarioImpl implements CalculateDiscountsScenario {

    private static final Logger log = LoggerFactory.getLogger(CalculateDiscountsScenarioImpl.class);

    private TechProcessInterface tpi;
    private CheckService cs;
    private StartLoyalService ls;
    private ExternalLoyaltyModule loyalty;

    @UI
    private PurchaseManager purchaseManager;
    @UI
    private DialogManager dialog;

    @Override
    public void init() {
        // Services arrive through callbacks, so each field stays null until its bean is available,
        // and executeWith fails on cs before then.
        VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, it -> tpi = it);
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> cs = it);
        VikiBundleManager.getBeanWhenAvailable(StartLoyalService.class, it -> ls = it);
        VikiBundleManager.getBeanWhenAvailable(ExternalLoyaltyModule.class, it -> loyalty = it);
    }

    @Override
    public void executeWith(Boolean calculateDiscounts) {
        // Null means no instruction at all, while false is a real request to cancel discounts.
        if (calculateDiscounts == null) {
            log.debug("purchase is null or calculateDiscounts is null, unable to calculate discounts");
            return;
        }

        var check = cs.getCheck();
        // Discounts make sense only for an ordinary sale with at least one position, so the other
        // cases return quietly without any UI change.
        if (check == null || check.getPositions().isEmpty() || check.isRefundByCheck() || check.isTareOpening()) {
            return;
        }
        doCalculate(calculateDiscounts, check);
    }

    /**
     * Рассчитывает скидки либо отменяет их и возвращает покупку к вводу товаров
     *
     * @param calculateDiscounts true - рассчитать скидки, false - отменить расчёт скидок
     * @param check покупка с позициями
     */
    private void doCalculate(final Boolean calculateDiscounts, final PurchaseEntity check) {
        // The dialog title starts as the calculation error and is switched on the cancel branch,
        // so the catch block names the step that failed.
        var title = V.L("Purchase.ExternalLoyalty.Calculation.Error");
        try {
            var modified = false;
            if (calculateDiscounts) {
                if (loyalty.isSelfCalculation()) {
                    dialog.showSpinner(V.L("Purchase.ExternalLoyalty.Calculation.Spinner", loyalty.getPluginReadableName()));
                    final var customerEntity = check.getCustomer();
                    if (customerEntity != null) {
                        // Looks up the client by phone, email or card; a client with a bonus
                        // program gets ADD_POINTS and any other gets DISCOUNT, stored in the check
                        // before goToDiscounts runs.
                        final var customerMeta = loyalty.getClientInfo(customerEntity.getPhone(), customerEntity.getEmail(), customerEntity.getCard(), check);
                        if (customerMeta.getLoyalData().isHasBonusProgram()) {
                            check.addExtData(PurchaseExtDataKey.EXTERNAL_LOYALTY_APPLY_TYPE, DiscountType.ADD_POINTS.name());
                        } else {
                            check.addExtData(PurchaseExtDataKey.EXTERNAL_LOYALTY_APPLY_TYPE, DiscountType.DISCOUNT.name());
                        }
                    }
                }
                // Runs whether or not the module calculates by itself; hideSpinner is then called
                // even when no spinner was shown.
                tpi.goToDiscounts();
                modified = true;
                dialog.hideSpinner();
            } else if (!(cs.getCurrentPurchaseEntry().getState() == StatePurchase.WAIT_GOODS)) {
                if (loyalty.isSelfCalculation()) {
                    dialog.showSpinner(V.L("Purchase.ExternalLoyalty.Discard.Spinner", loyalty.getPluginReadableName()));
                }
                title = "Ошибка отмены скидок";
                tpi.goToWaitGoods();
                modified = true;
                dialog.hideSpinner();
            }
            if (modified) {
                updateUI(calculateDiscounts, check);
            }
        } catch (Exception e) {
            // Skip does nothing, the second action redraws the screen from the current state, and
            // the third retries the whole calculation or cancel.
            dialog.showDialog((Entity) DialogsCommons.getWarningSkipAndRepeat(loyalty.getPluginImage(), title, e.getMessage(), () -> {
            }, () -> updateUI(calculateDiscounts, check), () -> doCalculate(calculateDiscounts, check)));
        }
    }

    /**
     * The subtotal comes from the passed check, while positions are read from a fresh
     * cs.getCheck(); the discount flag is true only if the state ended up as DISCOUNT.
     */
    private void updateUI(final Boolean calculateDiscounts, final PurchaseEntity check) {
        log.debug("Enter calculate discounts with {}", calculateDiscounts);
        var purchase = cs.getCheck();
        purchaseManager.updateSubtotal(UIMapper.toPurchaseSubtotal(check));
        purchaseManager.updatePositions(UIMapper.mapPurchaseToUIPositions(purchase, ls.getLoyTransactionEntity(purchase)));
        purchaseManager.setDiscountsCalculated(cs.getCurrentPurchaseEntry().getState() == StatePurchase.DISCOUNT);
    }
}
