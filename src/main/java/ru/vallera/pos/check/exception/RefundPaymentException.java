/*
 * A CheckException subtype; the no-arg constructor calls the parent's no-arg constructor
 * implicitly, the other forwards the message.
 */
package ru.vallera.pos.check.exception;

public class RefundPaymentException extends CheckException {

	private static final long serialVersionUID = -156373523814569512L;

	public RefundPaymentException() {
    }

    public RefundPaymentException(String message) {
        super(message);
    }

}
