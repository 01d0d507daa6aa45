package ru.vallera.pos.check.exception;

/**
 * В чеке достигнуто наибольшее число позиций.
 */
public class MaxGoodsCountException extends CheckException {
	private static final long serialVersionUID = 1L;

	public MaxGoodsCountException() {
		super();
	}

	public MaxGoodsCountException(String message) {
		super(message);
	}
}
