package ru.cynelin.server.exceptions;

/**
 * Для проверки кода маркировки нужен короткий токен «Честного ЗНАКа», а он не получен.
 */
public class NeedShortTokenException extends CRPTException {
	private static final long serialVersionUID = 6016924440466300981L;

	public NeedShortTokenException(String message) {
		super(message);
	}
}
