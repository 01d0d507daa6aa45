/*
 * Edit card for invoice positions, built on the shared position editor. It adds a price field and
 * two required registration-form inputs, filled first from the position and then from a chosen
 * search result. Once base validation succeeds, it writes the rest quantity, price and both form
 * ids back to the position. It always uses warehouse rests and never shows excise barcodes.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.invoice;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.egais.RestsType;
import ru.vallera.pos.egais.rests.SearchProductResultItem;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.return_to_shipper.InvoicePositionEditScenario;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardItem;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.acceptance.egais.rests.RestsActPositionEditScenarioImpl;

public class InvoicePositionEditScenarioImpl extends RestsActPositionEditScenarioImpl implements InvoicePositionEditScenario {

	private CardInput price;
	private CardInput form1;
	private CardInput form2;
	private BigDecimal restQuantity;

	@Override
	protected void addAdditionalItems() {
		super.addAdditionalItems();
		// Price input allows two decimals up to 2.147483647E9 and starts from the position's price
		// formatted to two places.
		price = new CardInput(V.L("Egais.Rests.ActPosition.Price"), KeyboardFactory.doubleKeyboard(2.147483647E9, 2))
				.init(BigDecimalConverter.toString(position.getPrice(), 2));
		form1 = new CardInput(V.L("Egais.Rests.ActPosition.FormA"), KeyboardFactory.stringKeyboard(KeyboardLayout.ENG))
				.required()
				.init(position.getInformF1RegId());
		form2 = new CardInput(V.L("Egais.Rests.ActPosition.FormB"), KeyboardFactory.stringKeyboard(KeyboardLayout.ENG))
				.required()
				.init(position.getInformF2RegId());
		// super runs first, so these items are appended after the base card's items, with price in
		// its own flow group.
		entity.addItems(new CardItem[]{new CardGroup(CardGroup.Type.FLOW).addItems(new CardItem[]{price}), form1, form2});
	}

	@Override
	protected void fillForm(SearchProductResultItem item) {
		// The base fields are filled first, and the form inputs are then overwritten from the
		// selected search item.
		super.fillForm(item);
		form1.setInputValue(item.getForm1());
		form2.setInputValue(item.getForm2());
	}

	@Override
	protected String getForm2() {
		// Blank or whitespace-only input becomes null, for example "  " gives null and " ABC "
		// gives "ABC".
		return StringUtils.trimToNull(form2.getResult());
	}

	@Override
	protected void setRestQuantity(BigDecimal restQuantity) {
		this.restQuantity = restQuantity;
	}

	@Override
	protected boolean isExciseBarcodesVisible() {
		return false;
	}

	@Override
	protected RestsType getRestsType() {
		return RestsType.WAREHOUSE;
	}

	@Override
	protected boolean validateAndSave() {
		boolean result = super.validateAndSave();
		// Nothing is written to the position unless base validation passes. Form A is stored as
		// entered, while Form B goes through getForm2, so a blank value becomes null.
		if (result) {
			position.setRestQuantity(restQuantity);
			position.setPrice(BigDecimalConverter.fromString(price.getResult(), null));
			position.setInformF1RegId(form1.getResult());
			position.setInformF2RegId(getForm2());
		}
		return result;
	}

}
