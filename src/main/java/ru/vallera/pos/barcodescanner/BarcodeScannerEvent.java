/*
 * Receives a scanned barcode that no BarcodeEventSource listener claimed.
 */
package ru.vallera.pos.barcodescanner;

public interface BarcodeScannerEvent {
	public void eventBarcodeScanner(String s);
}
