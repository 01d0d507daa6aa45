/*
 * Subtype of FiscalPrinterException with no state of its own. Each constructor hands its arguments
 * straight to the matching parent constructor, so catch blocks can single this failure out by
 * type.
 */
package ru.vallera.pos.fiscalprinter.exception;

import ru.vallera.pos.CashErrorType;

public class FiscalPrinterCommunicationException extends FiscalPrinterException {
  private static final long serialVersionUID = -7967784213055126606L;

  public FiscalPrinterCommunicationException() {
  }

  public FiscalPrinterCommunicationException(String message) {
    super(message);
  }

  public FiscalPrinterCommunicationException(String message, Exception e) {
    super(message, e);
  }

  public FiscalPrinterCommunicationException(String message, CashErrorType cashErrorType) {
    super(message, cashErrorType);
  } 

}
