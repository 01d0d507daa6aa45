package ru.vallera.pos.cards.plastek;

import javax.xml.ws.soap.SOAPFaultException;

public class PlastekCallException extends PlastekException {
	private static final long serialVersionUID = 8954974380705330441L;

	/**
	 * Marks a code that was not parsed. getMessage adds the codes only when errorCode differs from
	 * it.
	 */
	private static int EC_UNKNOWN = -1;

	/**
	 * "Client error" code got from command fault string.
	 */
	private int errorCode;

	/**
	 * Server internal error code got from command fault string.
	 */
	private int errorCodeServer;

	/**
	 * Command fault message got from command fault string.
	 */
	private String errorMessage;

	/**
	 * Command fault string message.
	 */
	private String soapFaultDetailMesssage;

	/**
	 * @param message
	 *            exception detail message
	 */
	public PlastekCallException(String message) {
		super(message);
		// No cause is given, so the codes stay unknown and both texts stay empty.
		getPlastekErrorInfo(null);
	}

	/**
	 * @param message
	 *            exception detail message
	 * @param cause
	 *            exception cause
	 */
	public PlastekCallException(String message, Throwable cause) {
		super(message, cause);

		getPlastekErrorInfo(cause);
	}

	/**
	 * Parses the message of a SOAP fault cause to get the error codes. The message is formatted
	 * like ";990;2918;Invalid CardNumber#": client error code, server internal error code and error message.
	 * If parsing fails then keeps default values.
	 * 
	 * @param cause
	 *            cause
	 */
	private void getPlastekErrorInfo(Throwable cause) {
		// Defaults are set first so every field is initialized even when the cause is absent or
		// fails to parse.
		errorCode = errorCodeServer = EC_UNKNOWN;
		errorMessage = "";
		soapFaultDetailMesssage = "";

		if (cause instanceof SOAPFaultException) {
			soapFaultDetailMesssage = cause.getMessage();

			// extract error code and other values from error string like: ;990;2918;Invalid CardNumber#

			String[] ss = soapFaultDetailMesssage.split(";|#");
			if (ss.length == 4) {
				try {
					errorCode = Integer.parseInt(ss[1]);
					// If this parse fails, errorCode keeps its parsed value while errorCodeServer
					// stays -1 and errorMessage stays empty.
					errorCodeServer = Integer.parseInt(ss[2]);
					errorMessage = ss[3];
				} catch (NumberFormatException e) {
				}
			}
		}
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getErrorCodeServer() {
		return errorCodeServer;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getSoapFaultDetailMesssage() {
		return soapFaultDetailMesssage;
	}

	@Override
	public String getMessage() {
		// Adds a period unless the base message already ends in '.' or ','.
		StringBuilder msg = new StringBuilder(super.getMessage().trim());

		char lc = msg.charAt(msg.length() - 1);
		if (lc != '.' && lc != ',') {
			msg.append(".");
		}

		if (errorCode != EC_UNKNOWN) {
			msg.append(" Plastek error code: ").append(errorCode);
			msg.append("; server internal error code: ").append(errorCodeServer);
			msg.append("; error message: ").append(errorMessage).append(".");
		}

		if (soapFaultDetailMesssage != null && soapFaultDetailMesssage.length() > 0) {
			msg.append(" SOAP Fault message: ").append(soapFaultDetailMesssage).append(".");
		}

		return msg.toString();
	}
}
