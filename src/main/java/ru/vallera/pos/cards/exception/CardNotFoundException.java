package ru.vallera.pos.cards.exception;

/**
 * Представляет ошибку сервиса карт, обусловленную обращением к ранее использованной или к несуществующей карте
 *
 */
public class CardNotFoundException extends CardsException {
	/**
	 * Keep this id unchanged so serialized instances stay readable. Every constructor passes
	 * straight to CardsException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Создание исключения без сообщения.
	 */
	public CardNotFoundException() {
		super();
	}

	/**
	 * Создание исключения с сообщением.
	 * @param message сообщение
	 */
	public CardNotFoundException(String message) {
        super(message);
    }

	/**
	 * Создание исключения с исключением обслуживания. 
	 * @param rootCause исключение обслуживания
	 */
	public CardNotFoundException(Throwable rootCause) {
        super(rootCause);
    }

	/**
	 * Создание исключения с сообщением и исключением обслуживания.
	 * @param message сообщение
	 * @param cause исключение обслуживания
	 */
	public CardNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

}
