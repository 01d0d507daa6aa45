package ru.vallera.pos.techprocess.exception;

/**
 * Исключительная ситуация, генерируемая, когда валидация смены завершилась ошибкой.
 */
public class ValidationShiftErrorException extends TechProcessException {
	/**
	 * Keep this value fixed. Otherwise instances serialized earlier cannot be read back.
	 */
	private static final long serialVersionUID = -5427814076501157393L;

	/**
	 * Создает исключение с сообщением об ошибке по умолчанию.
	 */
	public ValidationShiftErrorException() {}

	/**
	 * Создает исключение с заданным сообщением об ошибке.
	 * @param message Сообщение об ошибке.
	 */
	public ValidationShiftErrorException(String message) {
		super(message);
	}
}
