package ru.vallera.pos.payments;

/**
 * Ключи дополнительных данных оплаты, в том числе считанных со штрихкода интернет-банка.
 */
public enum PaymentExtDataKey {
	ORDER_ID,
	TRANSACTION_ID,
	RRN,
	AMOUNT;

	/**
	 * @return ключ по имени (без учёта регистра) или null, если такого ключа нет
	 */
	public static PaymentExtDataKey parse(String value) {
		for (PaymentExtDataKey key : values()) {
			if (key.name().equalsIgnoreCase(value)) {
				return key;
			}
		}
		return null;
	}
}
