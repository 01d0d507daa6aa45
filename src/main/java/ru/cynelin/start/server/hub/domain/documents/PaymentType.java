/*
 * Lists the five payment kinds, from cash to consideration.
 */
package ru.cynelin.start.server.hub.domain.documents;

public enum PaymentType
{
	CASH,
	CASHLESS,
	PREPAID,
	CREDIT,
	// зачет
	CONSIDERATION;
}
