/*
 * Contract for a payment plugin: activation flag, sale and return strings, check-printing
 * preparation from a payment or a transaction, and an admin-command permission test.
 */
package ru.vallera.pos.payments;

import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;

public interface PaymentPlugin {
	boolean isActivated();
	String getPaymentString();
	String getReturnPaymentString();
	
	void preparePrintCheck(Check check, PaymentEntity paymentEntity);
	void preparePrintCheck(Check check, PaymentTransactionEntity paymentTransactionEntity);
	
	boolean canUseAdminCommand(PaymentEntity payment);
}
