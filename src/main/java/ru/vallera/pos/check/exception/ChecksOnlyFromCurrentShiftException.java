/*
 * A CheckException subtype with no state of its own; both constructors only delegate to the
 * parent.
 */
package ru.vallera.pos.check.exception;

public class ChecksOnlyFromCurrentShiftException extends CheckException {
	private static final long serialVersionUID = -1154847193896319053L;

	public ChecksOnlyFromCurrentShiftException() {
		super();
	}

	public ChecksOnlyFromCurrentShiftException(String message) {
		super(message);
	}
}
