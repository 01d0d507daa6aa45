/*
 * Marker subtype whose implicit constructor calls super(), so its id is -1.
 */
package ru.vallera.pos.cash_machine.exceptions;

public class CashMachineCancelCashRequestException extends CashMachineException {

	private static final long serialVersionUID = 1L;

}
