/*
 * Thrown with a fixed message about customer inactivity; it uses the message constructor, so its
 * id stays 0.
 */
package ru.vallera.pos.cash_machine.exceptions;

public class CashMachineInsertTimeoutException extends CashMachineException {

	private static final long serialVersionUID = 1L;

	public CashMachineInsertTimeoutException() {
		super("Покупатель бездействовал слишком долго.");
	}

}
