/*
 * Print styles for a fiscal printer line; NORMAL is the default.
 */
package ru.vallera.pos.fiscalprinter;

public enum Font {
	DOUBLEHEIGHT, DOUBLEWIDTH, SMALL, UNDERLINE, NORMAL;

	/** Шрифт по умолчанию. */
	public static final Font DEFAULT = NORMAL;
}
