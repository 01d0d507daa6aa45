/*
 * Exception that adds only a no-argument constructor and a message constructor to CashException.
 */
package ru.vallera.pos.loyal.exception;

import ru.vallera.pos.CashException;

public class LoyalException extends CashException {

	private static final long serialVersionUID = -8835548669982322948L;

	public LoyalException() {
		super();
	}
	
	public LoyalException(String message) {
		super(message);
	}
	
}
