/*
 * View contract for showing a text message.
 */
package ru.cynelin.customerdisplay.swing.forms;

public interface IHasMessage {

	void setMessage(String message);
}
