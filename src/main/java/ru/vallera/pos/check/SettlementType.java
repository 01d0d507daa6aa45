package ru.vallera.pos.check;

import java.util.Arrays;
import java.util.List;

/**
 * Признак способа расчета (тег 1214).
 */
public enum SettlementType {
	FULL_PREPAYMENT(1, "Предоплата 100%"),
	PARTIAL_PREPAYMENT(2, "Предоплата"),
	ADVANCE(3, "Аванс"),
	FULL(4, "Полный расчет"),
	PARTIAL(5, "Частичный расчет и кредит"),
	LOAN(6, "Передача в кредит"),
	LOAN_REPAYMENT(7, "Оплата кредита");

	private final int value;
	private final String description;

	SettlementType(int value, String description) {
		this.value = value;
		this.description = description;
	}

	public int getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * @return true для способов, при которых в чеке указывается сумма частичной оплаты
	 */
	public boolean isPartial() {
		return this == PARTIAL_PREPAYMENT || this == PARTIAL;
	}

	/**
	 * @return true, если оплачивается вся сумма чека
	 */
	public boolean isFixedSum() {
		return !isPartial();
	}

	public String getSumDescription() {
		return this == PARTIAL_PREPAYMENT ? "Сумма предоплаты" : "Сумма оплаты";
	}

	public String getForbiddenText() {
		return this == LOAN_REPAYMENT ? "Доступно только для чека с одной позицией" : null;
	}

	/**
	 * @return способы расчета, которые можно выбрать для чека
	 */
	public static List<SettlementType> purchaseTypes() {
		return Arrays.asList(values());
	}

	/**
	 * @return способ расчета со значением тега 1214
	 * @throws IllegalArgumentException если такого значения нет
	 */
	public static SettlementType OfType(int value) {
		for (SettlementType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		throw new IllegalArgumentException("Unknown settlement type: " + value);
	}
}
