/*
 * Carries a message plus a service-restart flag. It uses the message-only parent constructor, so
 * its type is FISCAL_ERROR and its code is Integer.MIN_VALUE.
 */
package ru.vallera.pos.fiscalprinter.mercury.exceptions;

public class NeedOpenSessionException extends MercuryPrinterException {
	private static final long serialVersionUID = 5334415906016659927L;
	private final boolean needServiceRestart;

	public NeedOpenSessionException(String message, boolean needServiceRestart) {
		super(message);
		this.needServiceRestart = needServiceRestart;
	}

	public boolean isNeedServiceRestart() {
		return needServiceRestart;
	}
}
