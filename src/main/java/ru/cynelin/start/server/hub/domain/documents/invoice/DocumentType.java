/*
 * Kinds of document sent to the hub; InvoiceRequestData picks one for each source document.
 */
package ru.cynelin.start.server.hub.domain.documents.invoice;

public enum DocumentType
{
	EDO,
	WAYBILL,
	WAYBILL_REJECTED,
	CHARGE_ON_SALEROOM,
	CHARGE_ON_WAREHOUSE,
	WRITE_OFF_SALEROOM,
	WRITE_OFF_WAREHOUSE,
	MOVE_TO_SALEROOM,
	MOVE_FROM_SALEROOM,
	RETURN_TO_SHIPPER,
	INVOICE_FROM_ME,
}
