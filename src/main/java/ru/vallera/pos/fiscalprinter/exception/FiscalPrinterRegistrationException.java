package ru.vallera.pos.fiscalprinter.exception;

import ru.vallera.pos.CashException;
import ru.vallera.pos.registration.RegistrationErrorCode;

/**
 * Регистрация (перерегистрация, закрытие ФН) невозможна; код причины передаётся на сервер.
 */
public class FiscalPrinterRegistrationException extends CashException {
	private static final long serialVersionUID = 1L;

	private final RegistrationErrorCode errorCode;

	public FiscalPrinterRegistrationException(String message, RegistrationErrorCode errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public RegistrationErrorCode getErrorCode() {
		return errorCode;
	}
}
