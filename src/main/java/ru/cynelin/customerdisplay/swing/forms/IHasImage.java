/*
 * View contract for showing a Swing image icon.
 */
package ru.cynelin.customerdisplay.swing.forms;

import javax.swing.ImageIcon;

public interface IHasImage {

	void setImage(ImageIcon image);
}
