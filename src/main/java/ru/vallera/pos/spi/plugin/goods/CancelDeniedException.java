package ru.vallera.pos.spi.plugin.goods;

/**
 * Исключение, которое плагин или CRYSTAL-pos-ядро могут бросить в случае запрета отмены
 */
public class CancelDeniedException extends Exception {

	/**
	 * Checked, so callers of notCompleted must catch or declare it.
	 */
	public CancelDeniedException() {
		super();
	}

	public CancelDeniedException(String message) {
		super(message);
	}

	public CancelDeniedException(String message, Throwable cause) {
		super(message, cause);
	}
}
