package ru.vallera.pos.spi.plugin.payment;

/**
 * Исключение выбрасывается если платеж имеет неверный формат или другие проблемы
 */
public class InvalidPaymentException extends Exception {

	/**
	 * Only the implicit no-argument constructor exists, so no message or cause is carried.
	 */
	private static final long serialVersionUID = -4158211795375354582L;
}
