package ru.vallera.pos.check.events;

import ru.vallera.pos.bank.datastruct.AuthorizationData;

/**
 * События оплаты через банковский модуль.
 */
public interface PaymentOperationsListener {

	/** Оплата картой прошла. */
	void eventBankCardPaymentSuccess(AuthorizationData authorizationData);

	/** Оплата картой не прошла. */
	void eventBankCardPaymentFailed(AuthorizationData authorizationData);

}
