package ru.vallera.pos.techprocess.exception;

/**
 * Исключительная ситуация, генерируемая, когда объект, отображающий просроченные отложенных операции, отсутствует.
 */
public class OperDayMessangerNotAvailableException extends TechProcessException {
	/**
	 * Keep this value fixed. Changing it breaks reading of instances serialized with the current
	 * value.
	 */
	private static final long serialVersionUID = -1022329514763934280L;

	/**
	 * Создает исключение с сообщением об ошибке по умолчанию.
	 */
	public OperDayMessangerNotAvailableException() {}

	/**
	 * Создает исключение с заданным сообщением об ошибке.
	 * @param message Сообщение об ошибке.
	 */
	public OperDayMessangerNotAvailableException(String message) {
		super(message);
	}
}
