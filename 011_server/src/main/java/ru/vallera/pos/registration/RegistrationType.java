package ru.vallera.pos.registration;

/**
 * Вид регистрационного документа ККТ.
 */
public enum RegistrationType {
	/** Регистрация ККТ. */
	REGISTRATION,
	/** Изменение параметров регистрации без замены ФН. */
	CHANGE_PARAMETERS,
	/** Изменение параметров регистрации с заменой ФН. */
	CHANGE_PARAMETERS_AND_FN,
	/** Закрытие фискального накопителя. */
	CLOSE_FN
}
