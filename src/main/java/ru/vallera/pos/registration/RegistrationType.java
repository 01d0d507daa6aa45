package ru.vallera.pos.registration;

/**
 * Вид регистрационного документа ККТ.
 */
public enum RegistrationType {
	/** Регистрация ККТ. */
	REGISTRATION(0),
	/** Изменение параметров регистрации без замены ФН. */
	CHANGE_PARAMETERS(3),
	/** Изменение параметров регистрации с заменой ФН. */
	CHANGE_PARAMETERS_AND_FN(1),
	/** Закрытие фискального накопителя. */
	CLOSE_FN(0);

	/** Код причины перерегистрации (тег 1101): 1 - замена ФН, 3 - изменение реквизитов; 0 - не перерегистрация */
	private final int mercuryCode;

	RegistrationType(int mercuryCode) {
		this.mercuryCode = mercuryCode;
	}

	/**
	 * Причина перерегистрации для команды ReregisterKKT ККТ Меркурий.
	 */
	public int getMercuryCode() {
		return mercuryCode;
	}
}
