/*
 * Asks for a positive whole number of days or hours and completes with that duration in hours. The
 * dialog and its inputs are kept in fields so that the apply action can validate and read them.
 * Cancel completes with no result.
 */
package ru.vallera.viki.touch.scenarios.purchase.products.marked;

import java.util.Arrays;

import ru.vallera.utils.CSStringUtils;
import ru.vallera.viki.core.scenarios.purchase.products.marked.ExpireDurationScenario;
import ru.vallera.viki.gwt.core.client.dto.CardDialogInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdown;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdownOption;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class ExpireDurationScenarioImpl implements ExpireDurationScenario {

    @UI
    private DialogManager dialogManager;
    private CardDialogEntity dialog;
    private CardDropdown<String> measure;
    private CardInput count;

    @Override
    public void executeSynced() {

        // The amount is required and must be an integer greater than zero. Each case has its own
        // message.
        count = new CardInput(V.L("Purchase.OpenTare.TareExpire.Amount"), KeyboardFactory.integerKeyboard())
                .required(V.L("Purchase.OpenTare.TareExpire.Amount.Required"));
        count.getValidator().and(s -> CSStringUtils.isInteger(s, i -> i > 0), V.L("Purchase.OpenTare.TareExpire.Amount.Wrong"));

        // Each option's value is the fixed key "days" or "hours", which complete() compares
        // against. The dropdown starts on days.
        measure = new CardDropdown<>(
                V.L("Purchase.OpenTare.TareExpire.Amount.Measure"),
                Arrays.asList(
                        new CardDropdownOption(V.L("Purchase.OpenTare.TareExpire.Amount.Measure.Days"), "days"),
                        new CardDropdownOption(V.L("Purchase.OpenTare.TareExpire.Amount.Measure.Hours"), "hours")
                )
        ).init("days");

        dialog = new CardDialogEntity(
                new CardDialogInfo()
                        .setHeader(V.L("Purchase.OpenTare.TareExpire.Header"))
                        .setAdditionalStyle("-tare_duration")
        )
                .setLeftAction(new DialogServerAction(this::completeScenarioVoidResult, V.L("Common.Buttons.Cancel")))
                .setRightAction(new DialogServerAction(this::complete, V.L("Common.Buttons.Apply")).setEntityKiller(false))
                .setItems(
                        new CardGroup(CardGroup.Type.FLOW).setItems(count, measure)
                );

        dialogManager.showDialog(dialog);
    }

    /**
     * Invalid inputs return without completing, so the dialog stays open. For example, 3 days
     * gives 72 and 5 hours stays 5. If parsing throws, the exception is swallowed and the scenario
     * is not completed.
     */
    private void complete() {
        if (!CardValidator.valid(dialog.getItems())) {
            return;
        }
        try {
            int count = Integer.parseInt(this.count.getResult());
            // result is in hours
            if (measure.getResult().equals("days")) {
                count *= 24;
            }
            completeScenario(count);
        } catch (Exception ignored){}
    }
}
