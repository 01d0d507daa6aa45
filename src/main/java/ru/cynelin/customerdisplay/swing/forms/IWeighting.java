/*
 * Weighing view contract; its default setImage resolves a ScaleImages value against the
 * implementing class.
 */
package ru.cynelin.customerdisplay.swing.forms;

import javax.swing.ImageIcon;

public interface IWeighting extends IPosition, IHasImage {

	default void setImage(ScaleImages scaleImage) {
		// getClass is the implementing class, so the icon is looked up relative to it.
		setImage(scaleImage.getImageIcon(getClass()));
	}

	void setImage(ImageIcon image);
}
