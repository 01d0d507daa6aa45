package ru.vallera.pos.exception;

import ru.vallera.pos.CashException;

/**
 * Загрузка файла прервалась, файл получен не полностью.
 */
public class UncompleteDownloadException extends CashException {
	private static final long serialVersionUID = 1L;

	public UncompleteDownloadException() {
		super();
	}

	public UncompleteDownloadException(String message) {
		super(message);
	}
}
