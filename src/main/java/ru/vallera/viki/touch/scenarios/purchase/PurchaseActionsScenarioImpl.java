/*
 * Lets the cashier switch manual advertising actions on and off for a purchase. executeSynced
 * builds one toggle per action offered by the loyalty service, starts each toggle on when that
 * action is already on the purchase, and shows the toggles in a card dialog. The manualActions,
 * selectedActions and dialog fields are filled in during that run and read later by onSave. onSave
 * recalculates discounts, rebuilds the purchase's action list from the selected guids and pushes
 * the result to the sale screen. Both services are reached through the fields that init's
 * callbacks assign.
 */
package ru.vallera.viki.touch.scenarios.purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.ManualAdvertisingActionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.start.loyal.ManualAction;
import ru.vallera.pos.start.loyal.StartLoyalService;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.CalculateDiscountsScenario;
import ru.vallera.viki.core.scenarios.purchase.PurchaseActionsScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.CardInputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardToggle;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;

/**
 * Dialog for switching manual advertising actions on and off for a purchase. The choice is applied
 * when Save is pressed.
 */
public class PurchaseActionsScenarioImpl implements PurchaseActionsScenario {

    /**
     * These two services stay null until the callbacks registered in init assign them.
     */
    private StartLoyalService startLoyalService;
    private CheckService checkService;
    @UI
    private DialogManager dialogManager;
    @UI
    private PurchaseManager purchaseManager;
    @Use
    private CalculateDiscountsScenario calculateDiscounts;

    /**
     * Per-run state, replaced on every executeSynced. The toggles change selectedActions, and
     * onSave reads it.
     */
    private List<ManualAction> manualActions;
    /**
     * Holds action guids, so switching the same action on twice still leaves one entry. For
     * example, applied {5, 7}, then 7 switched off and 9 switched on, gives {5, 9}.
     */
    private HashSet<Long> selectedActions;
    private CardInputDialogEntity dialog;

    @Override
    public void init() {
        // Each callback stores the delivered bean in its field.
        VikiBundleManager.getBeanWhenAvailable(StartLoyalService.class, obj -> startLoyalService = obj);
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, obj -> checkService = obj);
    }

    @Override
    public void executeSynced(PurchaseEntity purchase) {
        // With no purchase, or no manual actions available, the scenario ends without showing a
        // dialog.
        if (purchase == null) {
            completeScenarioVoidResult();
            return;
        }
        List<CardToggle> toggles = prepareManualActions(purchase);

        if (toggles.isEmpty()) {
            completeScenarioVoidResult();
            return;
        }
        // Kept in a field because onSave validates this dialog's items after the user presses
        // Save.
        dialog = new CardInputDialogEntity(new CardInputDialogInfo()
            .setHeader(V.L("Purchase.Discounts")));
        dialog.setItems(toggles);

        // Cancel completes the scenario straight away, so the purchase and selectedActions are
        // left as they are.
        dialog.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), this::completeScenarioVoidResult));
        // Save goes through onSave, which can return without completing the scenario when
        // validation fails.
        dialog.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Save")), () -> onSave(purchase), false));

        dialogManager.showDialog(dialog);
    }

    private void onSave(PurchaseEntity purchase) {
        // Invalid input keeps the dialog open, and nothing is changed.
        if (!CardValidator.valid(dialog.getItems())) {
            return;
        }
        // Discounts are recalculated before the purchase's action list is rebuilt.
        calculateDiscounts.runWith(false);
        // The list is rebuilt from selectedActions, which holds whatever the toggles were left at.
        updateManualActions(purchase);
        completeScenarioVoidResult();
    }

    private void updateManualActions(PurchaseEntity purchase) {
        // Rebuilds the list from scratch. Selected guids with no matching available action are
        // dropped.
        checkService.clearPurchaseManualActions(purchase);
        // Makes sure there is a list to add to, whatever state the clearing call leaves it in.
        if (purchase.getManualAdvertisingActions() == null) {
            purchase.setManualAdvertisingActions(new ArrayList<>());
        }

        // Each guid is matched against the actions offered in this run. With selected {5, 9} and
        // offered guids 5 and 9, two converted entries are added; a selected guid 8 that is no
        // longer offered adds nothing. Entries follow HashSet iteration order, not the order shown
        // in the dialog.
        selectedActions.forEach(
            guid -> manualActions.stream().filter(manualAction -> guid.equals(manualAction.getActionGuid()))
                                 .findFirst()
                                 .ifPresent( action -> purchase.getManualAdvertisingActions()
                                                               .add(action.convertToPurchaseAction()) )
                               );

        // Every action, kept or newly added, is linked back to this purchase.
        purchase.getManualAdvertisingActions().forEach(action -> action.setPurchase(purchase));
        // The sale screen is updated only after the list has been rebuilt and linked to the
        // purchase.
        purchaseManager.setPurchaseActions(purchase.getManualActions());
    }

    private List<CardToggle> prepareManualActions(PurchaseEntity purchase) {
        // A purchase with a null action list counts as having none applied.
        List<Long> appliedGuids = Optional.ofNullable(purchase.getManualAdvertisingActions())
                                              .orElse(Collections.emptyList())
                                              .stream()
                                              .map(ManualAdvertisingActionEntity::getActionGuid)
                                              .collect(Collectors.toList());
        // Fetched again on each run; the toggles and updateManualActions both look up this same
        // list.
        manualActions = startLoyalService.getPurchaseManualActions();
        // Starts as a copy of the applied guids, so saving without touching any toggle puts back
        // the same actions, if they are still offered.
        selectedActions = new HashSet<>(appliedGuids);

        return manualActions.stream()
                            .map(action -> {
                                // A toggle starts on only when its action's guid is among the
                                // applied guids.
                                CardToggle act = new CardToggle(action.getNameForList())
                                                         .init(appliedGuids.contains(action.getActionGuid()));
                                // Runs on each change of the toggle and keeps the shared
                                // selectedActions set in step with it.
                                act.setOnChangeValue(selected -> {
                                    if (selected) {
                                        selectedActions.add(action.getActionGuid());
                                    } else {
                                        selectedActions.remove(action.getActionGuid());
                                    }
                                });
                                return act;
                            })
                            .collect(Collectors.toList());
    }
}
