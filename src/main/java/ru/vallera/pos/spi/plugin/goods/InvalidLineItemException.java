package ru.vallera.pos.spi.plugin.goods;

/**
 * Исключение, которое плагин или CRYSTAL-pos-ядро могут бросить для сигнализации о недопустимых
 * для включения в чек данных позиции
 */
public class InvalidLineItemException extends Exception {

	/**
	 * Checked, so callers of either completed overload must handle a line item that the receiving
	 * side rejects.
	 */
	public InvalidLineItemException() {
		super();
	}

	public InvalidLineItemException(String message) {
		super(message);
	}

	public InvalidLineItemException(String message, Throwable cause) {
		super(message, cause);
	}

}
