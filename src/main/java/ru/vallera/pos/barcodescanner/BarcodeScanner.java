package ru.vallera.pos.barcodescanner;

import ru.vallera.pos.HardwareModule;

/**
 * Scanner hardware module; its state is reported as StatusBarcodeScanner flags.
 */
public interface BarcodeScanner extends HardwareModule {

	/**
	 * Интерфейс позволяет выяснить состояниe модуля
	 * 
	 * @return структуру - состояниe модуля
	 */
	StatusBarcodeScanner moduleCheckState();
	/**
	 * Заблокировать сканер
	 * @param isNeedBlock true для блокировки
	 */
	void setBlocked(boolean isNeedBlock);
}
