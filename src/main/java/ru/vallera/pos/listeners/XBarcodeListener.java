package ru.vallera.pos.listeners;

/**
 * Слушатель события - получение информации со сканера штрихкода
 */
public interface XBarcodeListener {
	public boolean barcodeScanned(String barcode);
}
