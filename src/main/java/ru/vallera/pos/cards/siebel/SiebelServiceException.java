/*
 * Checked exception for card-service failures; its four constructors pass the message, the cause
 * or both straight to Exception.
 */
package ru.vallera.pos.cards.siebel;

public class SiebelServiceException extends Exception {

	private static final long serialVersionUID = -398156957535078821L;

	public SiebelServiceException() {
		super();
	}

	public SiebelServiceException(String message) {
		super(message);
	}

	public SiebelServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	public SiebelServiceException(Throwable cause) {
		super(cause);
	}
	
}
