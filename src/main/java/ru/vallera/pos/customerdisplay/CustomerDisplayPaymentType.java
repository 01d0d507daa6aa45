package ru.vallera.pos.customerdisplay;

import ru.vallera.pos.bank.datastruct.BankTypeEnum;
import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.payments.PaymentEntity;

/**
 * Способ оплаты, который покупатель выбирает на дисплее.
 */
public enum CustomerDisplayPaymentType {
	CASH("Наличными"),
	CASHLESS("Картой"),
	QR_CODE("По QR-коду");

	private final String description;

	CustomerDisplayPaymentType(String description) {
		this.description = description;
	}

	/** @return способ оплаты для кассира */
	public String getDescription() {
		return description;
	}

	/**
	 * @return способ по имени (без учёта регистра) или null, если имя неизвестно
	 */
	public static CustomerDisplayPaymentType parse(String value) {
		for (CustomerDisplayPaymentType type : values()) {
			if (type.name().equalsIgnoreCase(value)) {
				return type;
			}
		}
		return null;
	}

	/**
	 * Оплата через платежную систему показывается как оплата по QR-коду, прочие безналичные -
	 * как оплата картой.
	 */
	public static CustomerDisplayPaymentType ofPaymentEntity(PaymentEntity payment) {
		if (payment == null || payment instanceof CashPaymentEntity) {
			return CASH;
		}
		if (payment instanceof BankCardPaymentEntity
				&& ((BankCardPaymentEntity) payment).getBankType() == BankTypeEnum.PAYMENT_SYSTEM) {
			return QR_CODE;
		}
		return CASHLESS;
	}
}
