/*
 * Base exception for the bank module that can carry the AuthorizationData of a failed operation.
 * Only the AuthorizationData constructor sets it, so getAuthorizationData returns null for
 * exceptions built any other way.
 */
package ru.vallera.pos.bank.exception;

import ru.vallera.pos.CashException;
import ru.vallera.pos.bank.datastruct.AuthorizationData;

/**
 * Исключение при работе с банковским модулем
 * 
 *
 */
public class BankException extends CashException {
	private static final long serialVersionUID = -8873961967511886057L;
	private AuthorizationData ad;

	public AuthorizationData getAuthorizationData() {
		return ad;
	}

    public BankException() {
        super();
    }

    /**
     * Создание исключения
     * 
     * @param message
     */
    public BankException(String message) {
        super(message);
    }

    public BankException(AuthorizationData ad) {
    	// A null ad gives a null message instead of failing on the getMessage call.
    	super(ad != null ? ad.getMessage() : null);
    	this.ad = ad;
    }

    public BankException(Throwable rootCause) {
        super(rootCause);
    }

    public BankException(String message, Throwable rootCause) {
        super(message, rootCause);
    }
}
