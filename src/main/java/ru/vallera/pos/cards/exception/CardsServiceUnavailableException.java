package ru.vallera.pos.cards.exception;

/**
 * Представляет ошибку недоступности сервиса карт, например, в случае нарушения
 * сетевого соединения с ним
 */
public class CardsServiceUnavailableException extends CardsException {
	/**
	 * Declared next to CardsServiceInternalError by CRMCardsService.getCardInfo and changeLoyCard.
	 * Callers can treat this one as a connectivity problem.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Создание исключения без сообщения.
	 */
	public CardsServiceUnavailableException() {
		super();
	}

	/**
	 * Создание исключения с сообщением.
	 * 
	 * @param message
	 *            сообщение
	 */
	public CardsServiceUnavailableException(String message) {
		super(message);
	}

	/**
	 * Создание исключения с исключением обслуживания.
	 * 
	 * @param rootCause
	 *            исключение обслуживания
	 */
	public CardsServiceUnavailableException(Throwable rootCause) {
		super(rootCause);
	}

	/**
	 * Создание исключения с сообщением и исключением обслуживания.
	 * 
	 * @param message
	 *            сообщение
	 * @param cause
	 *            исключение обслуживания
	 */
	public CardsServiceUnavailableException(String message, Throwable cause) {
		super(message, cause);
	}

}
