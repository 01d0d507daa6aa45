/*
 * Serializable holder for a reported failure: its source category and two message texts, exposed
 * through read-only getters.
 */
package ru.cynelin.exchange.rmi;

import java.io.Serializable;

public class ExceptionMessage implements Serializable {

	private static final long serialVersionUID = -1522079942157172050L;
	
	/**
	 * Defaults to OTHER when no other source is set.
	 */
	private ExceptionSource exceptionSource = ExceptionSource.OTHER;
	private String message;
	private String posMessage;
	
	public ExceptionSource getExceptionSource() {
		return exceptionSource;
	}

	public String getMessage() {
		return message;
	}

	public String getPosMessage() {
		return posMessage;
	}
}
