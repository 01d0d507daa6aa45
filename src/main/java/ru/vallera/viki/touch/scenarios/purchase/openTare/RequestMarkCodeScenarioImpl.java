/*
 * Shows a warning dialog asking for the mark code and waits. A scanned marked barcode completes
 * the scenario with the parsed barcode. The dialog's completion callback instead ends it with no
 * result.
 */
package ru.vallera.viki.touch.scenarios.purchase.openTare;

import ru.vallera.viki.core.events.MarkedBarcodeEventListener;
import ru.vallera.viki.core.scenarios.purchase.openTare.RequestMarkCodeScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.edo.ParsedExciseBarcode;

public class RequestMarkCodeScenarioImpl implements RequestMarkCodeScenario, MarkedBarcodeEventListener {

    @UI
    private DialogManager dialogManager;

    @Override
    public void executeSynced() {

        Entity dialog = DialogsPurchase.warnRequiredMarkedExcise(V.L("Purchase.OpenTare.WriteOff.RequestMarkCode"),
                null, null, this::completeScenarioVoidResult, null);

        dialogManager.showDialog(dialog);
    }

    @Override
    public void onMarkedBarcode(ParsedExciseBarcode barcode) {
        // The parsed barcode becomes the scenario result, ending the wait started by the dialog in
        // executeSynced.
        completeScenario(barcode);
    }

}
