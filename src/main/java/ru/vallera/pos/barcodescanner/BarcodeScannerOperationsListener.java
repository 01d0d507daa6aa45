package ru.vallera.pos.barcodescanner;

/**
 * Слушатель операций сканера штрихкодов. Регистрируется в {@code TechProcessEvents}.
 */
public interface BarcodeScannerOperationsListener {
}
