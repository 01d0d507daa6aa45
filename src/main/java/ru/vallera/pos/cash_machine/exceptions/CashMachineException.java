/*
 * Base cash-machine exception carrying a numeric id next to its message.
 */
package ru.vallera.pos.cash_machine.exceptions;

public class CashMachineException extends Exception {
	private static final long serialVersionUID = 1L;

	private int id;

	public CashMachineException() {
		super();
		id = -1;
	}
	
	public CashMachineException(int id, String str) {
		super(str);
		this.id = id;
	}
	
	/**
	 * The id stays 0 here, unlike the -1 set by the no-argument constructor.
	 */
	public CashMachineException(String str) {
		super(str);
	}

	public int getId() {
		return id;
	}
}
