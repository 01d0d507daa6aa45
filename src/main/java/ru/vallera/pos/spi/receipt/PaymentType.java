package ru.vallera.pos.spi.receipt;

/**
 * Вид оплаты (те же виды, что и PaymentTypes в metainf плагина).
 */
public enum PaymentType {
	CASH,
	ELECTRONIC,
	PREPAY,
	POSTPAY,
	OTHER,
	BONUS
}
