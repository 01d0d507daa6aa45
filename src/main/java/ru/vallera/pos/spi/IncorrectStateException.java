package ru.vallera.pos.spi;

/**
 * Ошибка, которая бросается, когда модуль находится в неправильном (некорректном) состоянии
 */
public class IncorrectStateException extends Error {

	/**
	 * Extends Error, so it is unchecked and is not caught by catch (Exception) blocks.
	 */
	private static final long serialVersionUID = -8138835410650349529L;
}
