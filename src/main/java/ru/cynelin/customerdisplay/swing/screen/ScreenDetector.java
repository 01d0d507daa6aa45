/*
 * Declares one call that returns a screen rectangle as a java.awt Rectangle.
 */
package ru.cynelin.customerdisplay.swing.screen;

import java.awt.Rectangle;

public interface ScreenDetector {

    Rectangle detectBounds();
}
