package ru.vallera.pos.fiscalprinter.exception;

import ru.vallera.pos.CashErrorType;
import ru.vallera.pos.CashException;

/**
 * Base of the fiscal printer exceptions shown here. Callers can catch this type to handle all of
 * them.
 */
public class FiscalPrinterException extends CashException {
  private static final long serialVersionUID = 2889740958934359590L;

  public FiscalPrinterException() {
  }

  public FiscalPrinterException(String message) {
    super(message);
  }

  /**
   * Delegates with a null cause, so every CashErrorType variant goes through one constructor.
   */
  public FiscalPrinterException(String message, CashErrorType cashErrorType) {
    this(message, cashErrorType, (Throwable) null);
  }
  
  public FiscalPrinterException(String message, CashErrorType cashErrorType, Throwable cause) {
    super(message, cashErrorType, cause);
  }
  
  /**
   * The errorCode variant carries a printer error number alongside the error type.
   */
  public FiscalPrinterException(String message, CashErrorType cashErrorType, Long errorCode) {
    super(message, cashErrorType, errorCode);
  }

  public FiscalPrinterException(String message, Exception e) {
    super(message, e);
  }
  
}
