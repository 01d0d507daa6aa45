package ru.vallera.pos;

/**
 * Тип ошибки кассы: по нему обработчики решают, можно ли повторить операцию и нужна ли смена.
 */
public enum CashErrorType {
	FATAL_ERROR,
	FISCAL_ERROR,
	NOT_CRITICAL_ERROR,
	NOT_CRITICAL_ERROR_WITHOUT_REPEAT,
	NOT_CRITICAL_WARN_WITHOUT_REPEAT,
	SHIFT_OPERATION_NEED,
	SHIFT_VALIDATION_ERROR
}
