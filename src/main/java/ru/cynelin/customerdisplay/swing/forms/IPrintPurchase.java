/*
 * View contract for the receipt step: a message, an image and the change amount.
 */
package ru.cynelin.customerdisplay.swing.forms;

public interface IPrintPurchase extends IHasMessage, IHasImage {

	void setChange(Long change);
}
