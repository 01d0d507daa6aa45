/*
 * Setters for showing one sale position, each value passed as preformatted text.
 */
package ru.cynelin.customerdisplay.swing.forms;

public interface IPosition {

	void setProductName(String productName);

	void setPricePerUnit(String pricePerUnit);

	void setAmount(String amount);

	void setPositionTotal(String positionTotal);
}
