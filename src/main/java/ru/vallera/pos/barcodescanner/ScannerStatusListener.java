package ru.vallera.pos.barcodescanner;

import ru.cynelin.scanner.ScannerSearchStatus;

/**
 * Получает изменения состояния поиска и подключения сканера штрихкодов.
 */
public interface ScannerStatusListener {

	void onChangeScannerStatus(ScannerSearchStatus status);

}
