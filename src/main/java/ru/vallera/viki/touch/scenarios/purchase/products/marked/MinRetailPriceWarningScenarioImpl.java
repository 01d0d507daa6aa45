/*
 * Shows a tobacco warning about the price limit, giving the formatted price, and asks the user to
 * confirm adding the product to the purchase. It completes with true on confirm and false on
 * decline.
 */
package ru.vallera.viki.touch.scenarios.purchase.products.marked;

import java.math.BigDecimal;

import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.core.scenarios.purchase.products.marked.MinRetailPriceWarningScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class MinRetailPriceWarningScenarioImpl implements MinRetailPriceWarningScenario {

    @UI
    private DialogManager dialogManager;

    @Override
    public void executeSynced(BigDecimal priceEMC) {
        // The price is formatted with toCurrency into the warning text. The first callback (add to
        // purchase) completes with true and the second with false.
        dialogManager.showDialog(
                DialogsCommons.warnConfirmation(
                        DialogImage.TOBACCO,
                        V.L("Purchase.Buttons.AddToPurchase"),
                        V.L("Dialogs.Attention"),
                        V.L("Purchase.AddPosition.EMCWarning", BigDecimalConverter.toCurrency(priceEMC)),
                        () -> completeScenario(true),
                        () -> completeScenario(false)
                )
        );
    }
}
