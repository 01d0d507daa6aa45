package ru.vallera.pos.softcheck.exceptions;

import ru.vallera.pos.CashException;

public class SoftCheckException extends CashException {
	
	public SoftCheckException(String message, Exception e) {
		super(message, e);
	}
	

	public SoftCheckException() {
		super();
	}

	public SoftCheckException(String message){
		super(message);
	}
	
	/**
	 * @param e - старое исключение
	 * @param args - аргументы для подстановки в сообщение старого исключения, с помощью {@link String#format}
	 */
	public SoftCheckException(Exception e, String ... args) {
		// The old exception's message is used as the format pattern for args, and the old
		// exception is kept as the cause.
		super(formatMessage(e.getMessage(), args), e);
	}

	private static String formatMessage(String message, String ... args) {
		if (message == null) {
			return null;
		}
		try {
			return String.format(message, (Object[]) args);
		} catch (java.util.IllegalFormatException ex) {
			return message;
		}
	}
	

}
