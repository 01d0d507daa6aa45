package ru.vallera.pos.cards.exception;

/**
 * Программная ошибка, возникшая во время выполнения операций сервиса карт 
 *
 */
public class CardsServiceInternalError extends CardsException {
	/**
	 * Declared by CRMCardsService.getCardInfo and changeLoyCard. It lets callers tell an internal
	 * failure apart from an unreachable service.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Создание исключения без сообщения.
	 */
	public CardsServiceInternalError() {
		super();
	}

	/**
	 * Создание исключения с сообщением.
	 * @param message сообщение
	 */
	public CardsServiceInternalError(String message) {
        super(message);
    }

	/**
	 * Создание исключения с исключением обслуживания. 
	 * @param rootCause исключение обслуживания
	 */
	public CardsServiceInternalError(Throwable rootCause) {
        super(rootCause);
    }

	/**
	 * Создание исключения с сообщением и исключением обслуживания.
	 * @param message сообщение
	 * @param cause исключение обслуживания
	 */
	public CardsServiceInternalError(String message, Throwable cause) {
        super(message, cause);
    }

}
