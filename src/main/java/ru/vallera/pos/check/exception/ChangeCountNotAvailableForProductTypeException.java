package ru.vallera.pos.check.exception;

/**
 * Для товара этого типа нельзя менять количество.
 */
public class ChangeCountNotAvailableForProductTypeException extends CheckException {
	private static final long serialVersionUID = 1L;

	public ChangeCountNotAvailableForProductTypeException() {
		super();
	}

	public ChangeCountNotAvailableForProductTypeException(String message) {
		super(message);
	}
}
