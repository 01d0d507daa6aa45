/*
 * Startup failure exception that marks itself as a fatal error, with or without a cause, through
 * the inherited error type setter.
 */
package ru.vallera.pos.exception;

import ru.vallera.pos.CashErrorType;
import ru.vallera.pos.CashException;

@SuppressWarnings("serial")
public class CashStartupException extends CashException {

	public CashStartupException(String message) {
		this(message, null);
	}

	public CashStartupException(String message, Throwable cause) {
		super(message, cause);
		this.setErrorType(CashErrorType.FATAL_ERROR);
	}

}
