/*
 * Signals a failed bank card authorization. Each constructor passes its argument straight to
 * BankException, so the data-carrying form keeps the authorization data and takes its message from
 * it.
 */
package ru.vallera.pos.bank.exception;

import ru.vallera.pos.bank.datastruct.AuthorizationData;

/**
 * Исключение при работе с банковским модулем
 * 
 *
 */
public class BankAuthorizationException extends BankException {
	private static final long serialVersionUID = 1348227604506453753L;
	
    public BankAuthorizationException() {
        super();
    }

    /**
     * Создание исключения
     * 
     * @param message
     */
    public BankAuthorizationException(String message) {
        super(message);
    }

    public BankAuthorizationException(AuthorizationData ad) {
    	super(ad);
    }
}
