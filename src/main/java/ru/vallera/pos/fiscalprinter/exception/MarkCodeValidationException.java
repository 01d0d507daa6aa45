package ru.vallera.pos.fiscalprinter.exception;

/**
 * Код маркировки не прошёл проверку в ФН или ОИСМ, либо проверить его не удалось.
 */
public class MarkCodeValidationException extends FiscalPrinterException {
	private static final long serialVersionUID = 1L;

	public MarkCodeValidationException() {
		super();
	}

	public MarkCodeValidationException(String message) {
		super(message);
	}

	/** true - код маркировки не прошёл проверку; false - проверить код не удалось */
	private boolean checkFailed;

	public MarkCodeValidationException(String message, boolean checkFailed) {
		super(message);
		this.checkFailed = checkFailed;
	}

	public boolean isCheckFailed() {
		return checkFailed;
	}
}
