package ru.vallera.util;

import org.apache.commons.lang3.StringUtils;

/**
 * Форматирование значений для печати.
 */
public final class FormatUtil {

	/** Сколько последних цифр номера карты остаётся видимым. */
	private static final int VISIBLE_TAIL = 4;

	private FormatUtil() {
	}

	/**
	 * Заменяет звёздочками все символы номера карты, кроме последних четырёх:
	 * «1234567890123456» - «************3456». Короткие номера не маскируются.
	 */
	public static String maskCardNumber(String cardNumber) {
		if (cardNumber == null || cardNumber.length() <= VISIBLE_TAIL) {
			return cardNumber;
		}
		int hidden = cardNumber.length() - VISIBLE_TAIL;
		return StringUtils.repeat('*', hidden) + cardNumber.substring(hidden);
	}
}
