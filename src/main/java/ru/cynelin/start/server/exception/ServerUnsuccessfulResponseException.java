package ru.cynelin.start.server.exception;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.server.exceptions.BaseServerException;

/**
 * Исключение, говорящее о том, что сервер вернул ответ со статусом отличным от ОК.
 *
 */
public class ServerUnsuccessfulResponseException extends BaseServerException {
	private static final long serialVersionUID = 7466674613080867491L;

	public ServerUnsuccessfulResponseException(final int aStatusCode) {
		// The message is null for any code that HttpStatus has no text for.
		super(HttpStatus.getStatusText(aStatusCode), aStatusCode);
	}

	public ServerUnsuccessfulResponseException(final String aMessage, final int aStatusCode) {
		// A null or blank message falls back to the status text, which may itself be null.
		super(StringUtils.defaultIfBlank(aMessage, HttpStatus.getStatusText(aStatusCode)), aStatusCode);
	}
}
