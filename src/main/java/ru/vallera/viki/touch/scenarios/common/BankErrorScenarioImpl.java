/*
 * Shows a bank operation error dialog for the error carried in the params and finishes the
 * scenario once the user picks repeat or cancel. When the params hold no error, a generic
 * exception with the message "Unknown error" supplies the dialog text. Each button runs its
 * callback before completing.
 */
package ru.vallera.viki.touch.scenarios.common;

import ru.vallera.viki.core.scenarios.common.BankErrorScenario;
import ru.vallera.viki.core.scenarios.common.PrintErrorScenarioParams;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsShifts;
import ru.vallera.viki.gwt.main.UI;

public class BankErrorScenarioImpl implements BankErrorScenario {

    @UI
    private DialogManager dialogManager;

    @Override
    public void executeSynced(PrintErrorScenarioParams params) {
        handleError(params.getPrinterError().orElseGet(() -> new Exception("Unknown error")), params.getOnRepeat(), params.getOnCancelReceipt());
    }

    private void handleError(Exception e, Runnable onRepeat, Runnable onCancel) {
        //здесь банковская ошибка
        dialogManager.showDialog(DialogsShifts.alertBankOperationError(DialogImage.BANK, e.getMessage(), () -> completeAndRun(onRepeat), () -> completeAndRun(onCancel)));
    }

    /**
     * A null callback is skipped, so the scenario still completes when the params supply no
     * handler. The callback always runs before completion.
     */
    private void completeAndRun(Runnable action){
        if (action != null){
            action.run();
        }
        completeScenario();
    }
}
