package ru.vallera.pos.fiscalprinter;

/**
 * Слушатель событий фискального регистратора.
 */
public interface FiscalPrinterListener {

	/** Пора проверить документы, не переданные в ОФД. */
	void onCheckUnsentDocuments();

}
