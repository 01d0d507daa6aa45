package ru.vallera.pos.check;

/**
 * Вид документа, удостоверяющего личность покупателя (тег 1245).
 */
public enum LegalEntityDocumentType {
	RUSSIAN_PASSPORT("21", "Паспорт гражданина Российской Федерации", true),
	RUSSIAN_FOREIGN_PASSPORT("22", "Паспорт гражданина РФ, дипломатический или служебный паспорт, удостоверяющие личность гражданина РФ за пределами РФ", true),
	TEMPORARY_ID("26", "Временное удостоверение личности гражданина Российской Федерации", true),
	BIRTH_CERTIFICATE("27", "Свидетельство о рождении гражданина Российской Федерации", true),
	OTHER_RUSSIAN("28", "Иные документы, признаваемые документами, удостоверяющими личность гражданина Российской Федерации", true),
	FOREIGN_PASSPORT("31", "Паспорт иностранного гражданина", false),
	OTHER_FOREIGN("32", "Иные документы, признаваемые документами, удостоверяющими личность иностранного гражданина", false),
	STATELESS_DOCUMENT("33", "Документ, выданный иностранным государством и признаваемый документом, удостоверяющим личность лица без гражданства", false),
	RESIDENCE_PERMIT("34", "Вид на жительство (для лиц без гражданства)", false),
	TEMPORARY_RESIDENCE_PERMIT("35", "Разрешение на временное проживание (для лиц без гражданства)", false),
	REFUGEE_PETITION("36", "Свидетельство о рассмотрении ходатайства о признании лица без гражданства беженцем на территории Российской Федерации по существу", false),
	REFUGEE_CERTIFICATE("37", "Удостоверение беженца", false),
	OTHER_STATELESS("38", "Иные документы, признаваемые документами, удостоверяющими личность лиц без гражданства", false),
	ASYLUM_CERTIFICATE("40", "Документ, удостоверяющий личность лица, не имеющего действительного документа, удостоверяющего личность, на период рассмотрения заявления о признании гражданином Российской Федерации или о приеме в гражданство Российской Федерации", false);

	private final String code;
	private final String description;
	private final boolean russian;

	LegalEntityDocumentType(String code, String description, boolean russian) {
		this.code = code;
		this.description = description;
		this.russian = russian;
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * @return true для документов гражданина России
	 */
	public boolean isRussian() {
		return russian;
	}

	/**
	 * @return название вида документа по коду или null, если код неизвестен
	 */
	public static String getDescriptionByCode(String code) {
		for (LegalEntityDocumentType type : values()) {
			if (type.code.equals(code)) {
				return type.description;
			}
		}
		return null;
	}

	/**
	 * @return код вида документа по названию или null
	 */
	public static String getCodeByDescription(String description) {
		for (LegalEntityDocumentType type : values()) {
			if (type.description.equals(description)) {
				return type.code;
			}
		}
		return null;
	}
}
