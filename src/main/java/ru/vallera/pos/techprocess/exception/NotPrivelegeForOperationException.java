package ru.vallera.pos.techprocess.exception;

/**
 * Исключительная ситуация, генерируемая когда данный сотрудник не имеет достаточно привилегий, чтобы выполнить выбранную операцию.
 */
public class NotPrivelegeForOperationException extends TechProcessException {
	/**
	 * Keep this value fixed. Changing it stops instances serialized with the current value from
	 * deserializing.
	 */
	private static final long serialVersionUID = 4904188068747941428L;

	/**
	 * Создает исключение с сообщением об ошибке по умолчанию.
	 */
	public NotPrivelegeForOperationException() {}

	/**
	 * Создает исключение с заданным сообщением об ошибке.
	 * @param message Сообщение об ошибке.
	 */
	public NotPrivelegeForOperationException(String message) {
		super(message);
	}
}
