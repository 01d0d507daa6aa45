/*
 * Inventory variant of the shared act position edit card. It keeps the rest quantity supplied by
 * the base class and writes it to the position only after the base validation and save succeed. It
 * chooses warehouse or sales-room rests from the act's type and shows excise barcodes only for
 * warehouse acts.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.inventory;

import java.math.BigDecimal;

import ru.vallera.pos.egais.RestsType;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.inventory.RestsInventoryPositionEditScenario;
import ru.vallera.viki.touch.scenarios.acceptance.egais.rests.RestsActPositionEditScenarioImpl;

public class RestsInventoryPositionEditScenarioImpl extends RestsActPositionEditScenarioImpl implements RestsInventoryPositionEditScenario {

	private BigDecimal restQuantity;

	@Override
	protected void setRestQuantity(BigDecimal restQuantity) {
		this.restQuantity = restQuantity;
	}

	@Override
	protected RestsType getRestsType() {
		return position.getAct().getActType().isWarehouse() ? RestsType.WAREHOUSE : RestsType.SALESROOM;
	}

	@Override
	protected boolean validateAndSave() {
		boolean result = super.validateAndSave();
		if (result) {
			position.setRestQuantity(restQuantity);
		}
		return result;
	}

	@Override
	protected void createCard(EgaisRestsActPosition position) {
		super.createCard(position);
		// Runs after the base card is built, so the quantity input already exists when its
		// validator is cleared.
		quantity.getValidator().clearForce();
	}

	@Override
	protected boolean isExciseBarcodesVisible() {
		return getRestsType() == RestsType.WAREHOUSE && super.isExciseBarcodesVisible();
	}

}
