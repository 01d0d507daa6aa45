package ru.vallera.pos.check;

/**
 * Вид кода, которым на чеке напечатан номер документа: штрихкод со сменой и номером чека или
 * QR-код с номерами ФН и ФД.
 */
public enum DocumentNumberType {
	BARCODE,
	QR_CODE;

	public boolean isBarcode() {
		return this == BARCODE;
	}
}
