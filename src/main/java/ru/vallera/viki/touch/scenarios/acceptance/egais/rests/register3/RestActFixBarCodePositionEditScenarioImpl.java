/*
 * Extends the generic rests-act position editor with a required "form B" registration id field for
 * fix-barcode acts. The field is added to the card, filled from search results, and written back
 * onto the position only after the parent's validate-and-save succeeds.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.register3;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.egais.rests.SearchProductResultItem;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.register3.RestActFixBarCodePositionEditScenario;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.lang.VikiLang;
import ru.vallera.viki.touch.scenarios.acceptance.egais.rests.RestsActPositionEditScenarioImpl;

public class RestActFixBarCodePositionEditScenarioImpl extends RestsActPositionEditScenarioImpl implements RestActFixBarCodePositionEditScenario {

    private CardInput form2;

    @Override
    protected void addAdditionalItems() {
        // Starts with the position's stored form-2 id and uses the English keyboard layout.
        form2 = new CardInput(VikiLang.getString("Egais.Rests.ActPosition.FormB"),
                KeyboardFactory.stringKeyboard(KeyboardLayout.ENG))
                .required()
                .init(position.getInformF2RegId());
        entity.addItems(form2);
    }

    @Override
    protected void fillForm(SearchProductResultItem item) {
        super.fillForm(item);
        // Copies form 2 from the selected product after the parent fills its own fields.
        form2.setInputValue(item.getForm2());
    }

    @Override
    protected void clearScannedExcise() {
        super.clearScannedExcise();
        // Clearing the scanned excise also resets the quantity to "0".
        quantity.setInputValue("0");
    }

    @Override
    protected String getForm2() {
        // Returns null for a blank entry, so the position never stores an empty id.
        return StringUtils.trimToNull(form2.getResult());
    }

    @Override
    protected boolean validateAndSave() {
        boolean result = super.validateAndSave();
        if (result) {
            // The form-2 id is set only when the parent save passed, which keeps a failed save
            // from changing the position.
            position.setInformF2RegId(getForm2());
        }
        return result;
    }
}
