/*
 * Subtype of SiebelServiceException, so a catch of the parent also catches it; each constructor
 * only forwards its message and cause.
 */
package ru.vallera.pos.cards.siebel;

public class SiebelWebServiceException extends SiebelServiceException {
	
	public SiebelWebServiceException() {
		super();
	}

	public SiebelWebServiceException(String message) {
		super(message);
	}

	public SiebelWebServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	public SiebelWebServiceException(Throwable cause) {
		super(cause);
	}

}
