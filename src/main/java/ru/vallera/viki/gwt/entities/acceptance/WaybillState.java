/*
 * States of a waybill, each mapped to a style token. Entities join the tokens of a state set with
 * spaces into one style string.
 */
package ru.vallera.viki.gwt.entities.acceptance;

public enum WaybillState {
	DEFAULT("default"),
	CHANGE_BARCODE("change-barcode"),
	CHANGE_QUANTITY("change-quantity"),
	INVENTORY("inventory"),
	REQUEST_WAYBILL("request-waybill"),
	REQUEST_NATTN("request-nattn");

	private final String style;

	WaybillState(String style) {
		this.style = style;
	}

	public String getStyle() {
		return style;
	}
}
