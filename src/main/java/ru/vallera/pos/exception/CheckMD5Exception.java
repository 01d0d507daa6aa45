package ru.vallera.pos.exception;

import ru.vallera.pos.CashException;

/**
 * Контрольная сумма MD5 загруженного файла не совпала с ожидаемой.
 */
public class CheckMD5Exception extends CashException {
	private static final long serialVersionUID = 1L;

	public CheckMD5Exception() {
		super();
	}

	public CheckMD5Exception(String message) {
		super(message);
	}
}
