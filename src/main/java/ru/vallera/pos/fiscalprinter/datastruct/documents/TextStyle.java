package ru.vallera.pos.fiscalprinter.datastruct.documents;

/**
 * Начертание строки печатного документа.
 */
public enum TextStyle {
	NORMAL,
	BOLD,
	ITALIC,
	UNDERLINE
}
