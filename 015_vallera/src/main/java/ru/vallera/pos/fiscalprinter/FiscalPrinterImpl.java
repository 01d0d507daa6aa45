package ru.vallera.pos.fiscalprinter;

/**
 * Реализация ФР, которую подгружает касса; по ней проверяют, доступно ли устройство.
 */
public interface FiscalPrinterImpl {

	/** @return true, если ФР подключён и отвечает */
	boolean isAvailable();
}
