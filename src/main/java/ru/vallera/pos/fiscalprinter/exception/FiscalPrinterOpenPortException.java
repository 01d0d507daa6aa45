package ru.vallera.pos.fiscalprinter.exception;

import ru.vallera.pos.CashErrorType;

/**
 * Raised when the printer port cannot be opened. Only message and error-type constructors exist.
 */
public class FiscalPrinterOpenPortException extends FiscalPrinterException {
  private static final long serialVersionUID = 913245770892281936L;

  public FiscalPrinterOpenPortException() {
  }

  public FiscalPrinterOpenPortException(String message) {
    super(message);
  }

  public FiscalPrinterOpenPortException(String message, CashErrorType cashErrorType) {
    super(message, cashErrorType);
  }

}
