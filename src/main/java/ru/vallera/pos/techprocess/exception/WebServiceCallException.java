package ru.vallera.pos.techprocess.exception;

/**
 * Исключительная ситуация, генерируемая, когда при вызове Web-сервиса произошла ошибка.
 */
public class WebServiceCallException extends TechProcessException {
	/**
	 * Keep this value fixed. Changing it breaks deserialization of existing serialized instances.
	 */
	private static final long serialVersionUID = -1780662579830832305L;

	/**
	 * Создает исключение с сообщением об ошибке по умолчанию.
	 */
	public WebServiceCallException() {}

	/**
	 * Создает исключение с заданным сообщением об ошибке.
	 * @param message Сообщение об ошибке.
	 */
	public WebServiceCallException(String message) {
		super(message);
	}
}
