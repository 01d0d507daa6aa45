/*
 * A waybill and a position passed together as the parameter of EdoEditPositionScenario. Both
 * fields are final and set only in the constructor, and neither is checked for null.
 */
package ru.vallera.viki.core.scenarios.acceptance.edo;

import ru.cynelin.edo.EdoWayBill;
import ru.cynelin.edo.EdoWayBillPosition;

public class EditEdoPositionParams {

	private final EdoWayBill wayBill;
	private final EdoWayBillPosition position;

	public EditEdoPositionParams(EdoWayBill wayBill, EdoWayBillPosition position) {
		this.wayBill = wayBill;
		this.position = position;
	}

	public EdoWayBillPosition getPosition() {
		return position;
	}

	public EdoWayBill getWayBill() {
		return wayBill;
	}
}
