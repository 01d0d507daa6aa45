package ru.vallera.pos.exception;

import ru.vallera.pos.CashException;

public class UncompleteDownloadException extends CashException {
	private static final long serialVersionUID = 1L;

	public UncompleteDownloadException() {
		super();
	}

	public UncompleteDownloadException(String message) {
		super(message);
	}
}
