/*
 * Subtype of FiscalPrinterException that adds no state. Its constructors forward the message and
 * optional error type to the parent, so it differs from its siblings only by type.
 */
package ru.vallera.pos.fiscalprinter.exception;

import ru.vallera.pos.CashErrorType;

public class FiscalPrinterConfigException extends FiscalPrinterException {
  private static final long serialVersionUID = -2235489756746566125L;

  public FiscalPrinterConfigException() {
  }

  public FiscalPrinterConfigException(String message) {
    super(message);
  }

  public FiscalPrinterConfigException(String message, CashErrorType cashErrorType) {
    super(message, cashErrorType);
  }

}
