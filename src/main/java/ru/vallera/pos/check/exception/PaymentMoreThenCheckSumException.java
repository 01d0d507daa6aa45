package ru.vallera.pos.check.exception;

/**
 * Сумма оплаты больше суммы чека.
 */
public class PaymentMoreThenCheckSumException extends CheckException {
	private static final long serialVersionUID = 1L;

	public PaymentMoreThenCheckSumException() {
		super();
	}

	public PaymentMoreThenCheckSumException(String message) {
		super(message);
	}
}
