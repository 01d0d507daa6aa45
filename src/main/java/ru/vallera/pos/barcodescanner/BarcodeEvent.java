package ru.vallera.pos.barcodescanner;

/**
 * Штрихкод, считанный сканером.
 */
public class BarcodeEvent {

	private final String barcode;

	public BarcodeEvent(String barcode) {
		this.barcode = barcode;
	}

	public String getBarcode() {
		return barcode;
	}
}
