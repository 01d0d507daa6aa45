package ru.vallera.pos.bank.datastruct;

/**
 * Через что проведена безналичная оплата: банковский терминал или платежная система (QR-код).
 */
public enum BankTypeEnum {
	UNKNOWN(0),
	BANK_TERMINAL(1),
	PAYMENT_SYSTEM(2);

	/** код типа в данных оплаты */
	public final int code;

	BankTypeEnum(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * @return тип с этим кодом; неизвестный код - UNKNOWN
	 */
	public static BankTypeEnum getTypeByCode(int code) {
		for (BankTypeEnum type : values()) {
			if (type.code == code) {
				return type;
			}
		}
		return UNKNOWN;
	}
}
