package ru.vallera.pos.customerdisplay;

/**
 * Оценка обслуживания, которую покупатель ставит на дисплее.
 */
public enum FeedbackType {
	GOOD,
	NORMAL,
	BAD;

	/**
	 * @return оценка по имени (без учёта регистра) или null, если имя неизвестно
	 */
	public static FeedbackType parse(String value) {
		for (FeedbackType type : values()) {
			if (type.name().equalsIgnoreCase(value)) {
				return type;
			}
		}
		return null;
	}
}
