/*
 * View contract for payment: a text total, a raster image, a numeric discount, and an instruction
 * with extra info.
 */
package ru.cynelin.customerdisplay.swing.forms;

import java.awt.image.BufferedImage;

public interface IProcessPayment {

	void setTotal(String total);

	void setImage(BufferedImage image);

	void setDiscount(long discount);

	void setInstruction(String instruction, String info);

}
