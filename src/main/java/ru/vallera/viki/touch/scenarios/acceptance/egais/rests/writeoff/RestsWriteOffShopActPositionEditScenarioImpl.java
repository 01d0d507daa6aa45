/*
 * Edits one position of a sales-room write-off act. On top of the inherited editor it adds a price
 * input, which is required when the position demands it, and an optional split button. The rest
 * quantity from the parent is cached, and it is written to the position with the price only after
 * validation succeeds. Excise barcodes are hidden when the act's reason is ИНЫЕ_ЦЕЛИ.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.writeoff;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.egais.RestsType;
import ru.vallera.pos.egais.documents.TypeWriteOff;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.EgaisActPositionEditResult;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff.RestsWriteOffShopActPositionEditScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.entities.dialog.card.CardButton;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardRichText;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.lang.VikiLang;
import ru.vallera.viki.touch.scenarios.acceptance.egais.rests.RestsActPositionEditScenarioImpl;

public class RestsWriteOffShopActPositionEditScenarioImpl extends RestsActPositionEditScenarioImpl implements RestsWriteOffShopActPositionEditScenario {
	private BigDecimal restQuantity;
	private CardInput price;

	@Override
	protected void addAdditionalItems() {
		super.addAdditionalItems();

		// The keyboard allows two decimal places, and the current price is shown with two places.
		price = new CardInput(VikiLang.getString("Egais.Rests.ActPosition.Price"), KeyboardFactory.doubleKeyboard(Integer.MAX_VALUE, 2))
				.setSuffix(V.L("Egais.Rests.ActPosition.Price.Unit"))
				.init(BigDecimalConverter.toString(position.getPrice(), 2));
		if (position.isPriceRequired()) {
			price.required();
		}

		entity.addItems(price);

		// The split button ends the editor with SPLIT instead of saving, and a hint text sits
		// beside it in a flow group.
		if (params.isSplitAvailable()) {
			CardButton button = new CardButton(new DialogServerAction(
					new DialogActionInfo(V.L("Egais.Rests.ActPosition.Split"))
					.setSkin(UISkins.BUTTON_CARD)
					, () -> completeScenario(EgaisActPositionEditResult.SPLIT), false));

			entity.addItems(
					new CardGroup(CardGroup.Type.FLOW)
							.addItems(new CardRichText(V.L("Egais.Rests.ActPosition.Split.Hint")), button));
		}
	}

	@Override
	protected void setRestQuantity(BigDecimal restQuantity) {
		// Held here rather than set on the position, so a cancelled edit leaves the position's
		// rest quantity untouched.
		this.restQuantity = restQuantity;
	}

	@Override
	protected RestsType getRestsType() {
		return RestsType.SALESROOM;
	}

	@Override
	protected boolean isExciseBarcodesVisible() {
		String reason = position.getAct().getReason();
		return !StringUtils.equals(reason, TypeWriteOff.ИНЫЕ_ЦЕЛИ.value());
	}

	@Override
	protected boolean validateAndSave() {
		boolean result = super.validateAndSave();
		// Rest quantity and price are written only when the inherited validation and save succeed;
		// the price is parsed with null as the fallback value.
		if (result) {
			position.setRestQuantity(restQuantity);
			position.setPrice(BigDecimalConverter.fromString(price.getResult(), null));
		}
		return result;
	}
}
