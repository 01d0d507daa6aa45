/*
 * Printer error type whose two shorter constructors set CashErrorType.FISCAL_ERROR. The
 * message-only constructor passes Integer.MIN_VALUE as the error code. The four-argument
 * constructor lets the caller choose the error type and attach a printer status.
 */
package ru.vallera.pos.fiscalprinter.mercury.exceptions;

import ru.vallera.pos.CashErrorType;
import ru.vallera.pos.fiscalprinter.datastruct.state.StatusFP;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;

public class MercuryPrinterException extends FiscalPrinterException {
	private static final long serialVersionUID = -5173596476688988991L;

	public MercuryPrinterException(String message) {
		this(message, Integer.MIN_VALUE);
	}

	public MercuryPrinterException(String message, int errorCode) {
		super(message, CashErrorType.FISCAL_ERROR, errorCode);
	}

	public MercuryPrinterException(String message, CashErrorType cashErrorType, int errorCode, StatusFP.Status fiscalPrinterStatus) {
		super(message, cashErrorType, errorCode, fiscalPrinterStatus);
	}
}
