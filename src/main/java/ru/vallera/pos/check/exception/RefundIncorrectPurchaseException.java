package ru.vallera.pos.check.exception;

/**
 * Ошибка, возникающая, когда пытаются строить документ возврата по документу, который не поддерживает этой операции.
 *
 */
public class RefundIncorrectPurchaseException extends CheckException {

	/**
	 * Sets no error type, so handlers can tell it apart from other check errors only by class.
	 */
	private static final long serialVersionUID = 6632972457665674667L;

	public RefundIncorrectPurchaseException() {
		super();
	}

	public RefundIncorrectPurchaseException(String message) {
		super(message);
	}

}
