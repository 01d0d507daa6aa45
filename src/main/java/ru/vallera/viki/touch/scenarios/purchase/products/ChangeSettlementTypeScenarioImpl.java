/*
 * Changes the settlement type of the current check through a select box, asking for a sum when the
 * chosen type is partial. It then applies the type and refreshes the on-screen positions, subtotal
 * and discount flag. The scenario completes with the check's resulting settlement type, and
 * cancelling either dialog completes it with no result. executeSynced moves the tech process to
 * discounts and caches the check in purchase. The later callbacks read that cached check, so
 * executeSynced must run first.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import java.util.ArrayList;
import java.util.stream.Collectors;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.SettlementType;
import ru.vallera.pos.start.loyal.StartLoyalService;
import ru.vallera.pos.techprocess.StatePurchase;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.scenarios.purchase.products.ChangeSettlementTypeScenario;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;

public class ChangeSettlementTypeScenarioImpl implements ChangeSettlementTypeScenario {

    private TechProcessInterface tpi;
    private CheckService checkService;
    private StartLoyalService ls;

    /**
     * The check read in executeSynced; the dialog callbacks run later and use this field instead
     * of reading the check again.
     */
    private PurchaseEntity purchase;

    @UI
    private DialogManager dialogManager;
    @UI
    private PurchaseManager purchaseManager;


    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, it -> this.tpi = it);
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> this.checkService = it);
        VikiBundleManager.getBeanWhenAvailable(StartLoyalService.class, it -> this.ls = it);
    }

    @Override
    public void executeSynced() {
        tpi.goToDiscounts();

        purchase = checkService.getCheck();

        // Options come from SettlementType.purchaseTypes(), and the type currently on the check is
        // pre-selected.
        SelectBoxEntity<RadioSettingsItem<SettlementType>> entity = new SelectBoxEntity<>(
                SettlementType.purchaseTypes().stream()
                        .map(type -> makeSelectElement(type, type == purchase.getSettlementType()))
                        .collect(Collectors.toList()),
                V.L("Purchase.PaymentMethod"),
                V.L("Common.Buttons.Edit")
        )
                .setCloseAction(new DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.Cancel")), this::completeScenarioVoidResult)
                )
                .setConfirmConsumer(item -> onSelectType(item.getId()));

        dialogManager.showSelectBox(entity);
    }

    private void onSelectType(SettlementType type) {
        // Partial types need an amount, so the sum dialog comes first; other types are applied
        // directly with a sum of 0.
        if (type.isPartial()) {
            sumRequest(type);
        }
        else {
            updateAndComplete(type, 0L);
        }
    }

    private void sumRequest(SettlementType type) {
        // The entered sum is capped at the check's end sum, and the dialog reports larger inputs
        // with its limit message. The starting value is the existing settlement sum when the same
        // type is chosen again, otherwise 0.
        long maxSum = purchase.getCheckSumEnd();
        dialogManager.showInputDialog(
                DialogsPurchase.inputSum(
                        type.getSumDescription(),
                        type == purchase.getSettlementType() ? purchase.getSettlementSum() : 0L,
                        maxSum,
                        "Превышает сумму чека",
                        sum -> updateAndComplete(type, sum),
                        this::completeScenarioVoidResult
                )
        );
    }

    private void updateAndComplete(SettlementType type, Long sum) {
        // For partial prepayment and loan repayment, this runs before the new type is applied.
        // Manual actions are cleared from the check. Each position's manual advertising actions
        // are replaced with an empty list and pushed through changePosition. The UI's purchase
        // actions are reset to null.
        if (type == SettlementType.PARTIAL_PREPAYMENT || type == SettlementType.LOAN_REPAYMENT) {
            // удаляем все дополнительные данные позиция чека
            checkService.clearPurchaseManualActions(purchase);
            purchase.getPositions().forEach(position -> {
                position.setManualAdvertisingActions(new ArrayList<>());
                tpi.changePosition(position);
            });
            purchaseManager.setPurchaseActions(null);
        }
        checkService.updateSettlementType(type, sum);

        // The UI rows are rebuilt from the updated check together with its loyalty transaction.
        // The discount flag is set only when the purchase state is DISCOUNT.
        purchaseManager.updatePositions(UIMapper.mapPurchaseToUIPositions(purchase, ls.getLoyTransactionEntity(purchase)));
        purchaseManager.updateSubtotal(UIMapper.toPurchaseSubtotal(purchase));
        purchaseManager.setDiscountsCalculated(checkService.getCurrentPurchaseEntry().getState() == StatePurchase.DISCOUNT);

        // Completes with the type read back from the check, not with the requested one.
        completeScenario(purchase.getSettlementType());
    }

    private RadioSettingsItem<SettlementType> makeSelectElement(SettlementType type, boolean selected) {
        // Loan repayment is allowed only when the check has exactly one position. With two
        // positions it stays in the list, disabled, and shows its forbidden text.
        boolean isAvailable = type != SettlementType.LOAN_REPAYMENT || purchase.getPositions().size() == 1;
        RadioSettingsItem<SettlementType> result = new RadioSettingsItem<>(
                type.getDescription(), isAvailable ? null : type.getForbiddenText(), type, selected);
        result.getEnabled().set(isAvailable);
        return result;
    }
}
