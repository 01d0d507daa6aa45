package ru.vallera.pos.fiscalprinter.exception;

/**
 * Когда произошла ошибка печати чека: до фискализации чек можно отменить без последствий.
 */
public enum FiscalPrinterExceptionType {
	BEFORE_FISCALIZE,
	AFTER_FISCALIZE
}
