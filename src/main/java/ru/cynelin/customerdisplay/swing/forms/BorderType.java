/*
 * Names the eight edges and corners from which FrameListener resizes.
 */
package ru.cynelin.customerdisplay.swing.forms;

public enum BorderType {
	NORTH,
	EAST,
	SOUTH,
	WEST,
	NORTH_EAST,
	SOUTH_EAST,
	SOUTH_WEST,
	NORTH_WEST,;
}
