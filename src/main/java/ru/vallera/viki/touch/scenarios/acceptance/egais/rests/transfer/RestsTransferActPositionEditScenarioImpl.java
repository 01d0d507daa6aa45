/*
 * Extends the shared act-position editor for transfer acts with a required form-B input. The input
 * is prefilled from the position's stored form-2 registration id and refilled from any chosen
 * search result. The rest quantity handed over by the base editor is kept in a field. Only after
 * the base validation and save succeed is it written to the position, together with the trimmed
 * form-B value.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.transfer;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.egais.RestsType;
import ru.vallera.pos.egais.rests.SearchProductResultItem;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.transfer.RestsTransferActPositionEditScenario;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.lang.VikiLang;
import ru.vallera.viki.touch.scenarios.acceptance.egais.rests.RestsActPositionEditScenarioImpl;

/**
 *
 * Редактирование позиции документа перемещения
 *
 */
public class RestsTransferActPositionEditScenarioImpl extends RestsActPositionEditScenarioImpl implements RestsTransferActPositionEditScenario {
	private CardInput form2;
	private BigDecimal restQuantity;

	@Override
	protected void addAdditionalItems() {
		super.addAdditionalItems();

		// The field is created here rather than at construction, so fillForm and getForm2 rely on
		// addAdditionalItems having run first.
		form2 = new CardInput(VikiLang.getString("Egais.Rests.ActPosition.FormB"), KeyboardFactory.stringKeyboard(KeyboardLayout.ENG)).required().init(position.getInformF2RegId());
		entity.addItems(form2);
	}

	@Override
	protected void fillForm(SearchProductResultItem item) {
		super.fillForm(item);
		form2.setInputValue(item.getForm2());
	}

	@Override
	protected String getForm2() {
		// Blank or whitespace-only input yields null, so an empty field is treated as no form-2
		// value.
		return StringUtils.trimToNull(form2.getResult());
	}

	@Override
	protected void setRestQuantity(BigDecimal restQuantity) {
		this.restQuantity = restQuantity;
	}

	@Override
	protected RestsType getRestsType() {
		return RestsType.SALESROOM; // Ищем только в торговом зале
	}

	@Override
	protected boolean isExciseBarcodesVisible() {
		return false;
	}

	@Override
	protected boolean validateAndSave() {
		boolean result = super.validateAndSave();
		if (result) {
			// restQuantity is null until setRestQuantity has been called, and in that case null is
			// stored.
			position.setRestQuantity(restQuantity);
			// This stores the trimmed value that getForm2 returns.
			position.setInformF2RegId(getForm2());
		}
		return result;
	}
}
