/*
 * Price dialog info reused as it is under its own type, with no fields or behaviour added.
 */
package ru.vallera.viki.gwt.core.client.dto;

public class ScalesDialogInfo extends PriceDialogInfo {
	
}
