package ru.vallera.pos.check.exception;

public class ChangeCountNotAvailableForProductTypeException extends CheckException {
	private static final long serialVersionUID = 1L;

	public ChangeCountNotAvailableForProductTypeException() {
		super();
	}

	public ChangeCountNotAvailableForProductTypeException(String message) {
		super(message);
	}
}
