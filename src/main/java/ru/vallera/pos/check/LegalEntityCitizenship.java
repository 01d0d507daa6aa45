package ru.vallera.pos.check;

/**
 * Гражданство покупателя (тег 1244): цифровой код страны по ОКСМ.
 */
public enum LegalEntityCitizenship {
	RUSSIA("643", "Россия"),
	ABKHAZIA("895", "Абхазия"),
	AZERBAIJAN("031", "Азербайджан"),
	ARMENIA("051", "Армения"),
	BELARUS("112", "Беларусь"),
	GEORGIA("268", "Грузия"),
	KAZAKHSTAN("398", "Казахстан"),
	KYRGYZSTAN("417", "Киргизия"),
	CHINA("156", "Китай"),
	LATVIA("428", "Латвия"),
	LITHUANIA("440", "Литва"),
	MOLDOVA("498", "Молдова"),
	MONGOLIA("496", "Монголия"),
	TAJIKISTAN("762", "Таджикистан"),
	TURKMENISTAN("795", "Туркменистан"),
	TURKEY("792", "Турция"),
	UZBEKISTAN("860", "Узбекистан"),
	UKRAINE("804", "Украина"),
	ESTONIA("233", "Эстония"),
	SOUTH_OSSETIA("896", "Южная Осетия");

	private final String code;
	private final String description;

	LegalEntityCitizenship(String code, String description) {
		this.code = code;
		this.description = description;
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * @return страна с этим кодом или null
	 */
	public static LegalEntityCitizenship ofCode(String code) {
		for (LegalEntityCitizenship citizenship : values()) {
			if (citizenship.code.equals(code)) {
				return citizenship;
			}
		}
		return null;
	}

	/**
	 * @return название страны по коду или null, если код неизвестен
	 */
	public static String getDescriptionByCode(String code) {
		LegalEntityCitizenship citizenship = ofCode(code);
		return citizenship != null ? citizenship.description : null;
	}

	/**
	 * @return код страны по названию или null, если такой страны нет
	 */
	public static String getCodeByDescription(String description) {
		for (LegalEntityCitizenship citizenship : values()) {
			if (citizenship.description.equals(description)) {
				return citizenship.code;
			}
		}
		return null;
	}
}
