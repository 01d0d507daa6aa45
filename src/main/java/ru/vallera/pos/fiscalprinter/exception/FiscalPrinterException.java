/*
 * Base exception for fiscal printer failures, built on CashException. It can also record the
 * printer status reported at the time of the error and a phase type that callers attach later.
 * Constructors delegate message, error type, error code and cause to the parent in different
 * combinations.
 */
package ru.vallera.pos.fiscalprinter.exception;

import ru.vallera.pos.CashErrorType;
import ru.vallera.pos.CashException;
import ru.vallera.pos.fiscalprinter.datastruct.state.StatusFP;

public class FiscalPrinterException extends CashException {
  private static final long serialVersionUID = 2889740958934359590L;

  /** Состояние ФР при ошибке, если устройство его сообщило. */
  private StatusFP.Status fiscalPrinterStatus;

  /** Когда произошла ошибка печати чека. */
  private FiscalPrinterExceptionType exceptionType;

  public FiscalPrinterException() {
  }

  public FiscalPrinterException(String message) {
    super(message);
  }

  public FiscalPrinterException(String message, CashErrorType cashErrorType) {
    // The cast makes the Throwable overload the explicit target, so this ends with a null cause.
    this(message, cashErrorType, (Throwable) null);
  }
  
  public FiscalPrinterException(String message, CashErrorType cashErrorType, Throwable cause) {
    super(message, cashErrorType, cause);
  }
  
  public FiscalPrinterException(String message, CashErrorType cashErrorType, long errorCode) {
    super(message, cashErrorType, errorCode);
  }

  /**
   * Only this constructor stores fiscalPrinterStatus. Every other path leaves it null, so
   * getFiscalPrinterStatus callers must allow for null.
   */
  public FiscalPrinterException(String message, CashErrorType cashErrorType, long errorCode, StatusFP.Status fiscalPrinterStatus) {
    super(message, cashErrorType, errorCode);
    this.fiscalPrinterStatus = fiscalPrinterStatus;
  }

  public FiscalPrinterException(Throwable cause) {
    // The message is copied from the cause. A null cause gives both a null message and a null
    // cause.
    super(cause != null ? cause.getMessage() : null, cause);
  }

  public FiscalPrinterException(String message, Exception e) {
    super(message, e);
  }

  /**
   * @return код ошибки ФР; 0, если не задан
   */
  public long getErrorCode() {
    // Reads the errorCode field inherited from CashException. This class only sets it through the
    // constructors that take errorCode.
    return errorCode;
  }

  public StatusFP.Status getFiscalPrinterStatus() {
    return fiscalPrinterStatus;
  }

  public FiscalPrinterExceptionType getExceptionType() {
    return exceptionType;
  }

  /**
   * No constructor sets exceptionType, so it stays null until a caller assigns it here after
   * construction.
   */
  public void setExceptionType(FiscalPrinterExceptionType exceptionType) {
    this.exceptionType = exceptionType;
  }
}
