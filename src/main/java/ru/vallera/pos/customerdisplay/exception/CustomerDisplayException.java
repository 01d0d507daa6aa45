package ru.vallera.pos.customerdisplay.exception;

/**
 * Ошибка работы с дисплеем покупателя. Непроверяемое: плагины открываются и закрываются
 * через ссылки на методы в forEach.
 */
public class CustomerDisplayException extends RuntimeException {

	public CustomerDisplayException(String message) {
		super(message);
	}
}
