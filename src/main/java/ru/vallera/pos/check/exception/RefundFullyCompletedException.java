/*
 * A CheckException subtype without fields of its own; both constructors just delegate upward.
 */
package ru.vallera.pos.check.exception;

public class RefundFullyCompletedException extends CheckException {

	private static final long serialVersionUID = -5160266062588353469L;

	public RefundFullyCompletedException() {
		super();
	}

	public RefundFullyCompletedException(String message) {
		super(message);
	}

}
