package ru.vallera.pos.fiscalprinter.exception;

import ru.vallera.pos.CashErrorType;

/**
 * Raised on template failures. It offers cause, error-type and errorCode variants.
 */
public class FiscalPrinterTemplateException extends FiscalPrinterException {
  private static final long serialVersionUID = 6004767242213987226L;

  public FiscalPrinterTemplateException() {
  }

  public FiscalPrinterTemplateException(String message) {
    super(message);
  }

  public FiscalPrinterTemplateException(String message, Exception e) {
    super(message, e);
  }

  public FiscalPrinterTemplateException(String message, CashErrorType cashErrorType) {
    super(message, cashErrorType);
  } 

  public FiscalPrinterTemplateException(String message, CashErrorType cashErrorType, Long errorCode) {
    super(message, cashErrorType, errorCode);
  } 

}
