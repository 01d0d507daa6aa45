package ru.cynelin.start.server.exception;

import ru.cynelin.server.exceptions.BaseServerException;

/**
 * Исключение, говорящее о том, что сервер недоступен или не отвечает на запросы.
 *
 */
public class ServerUnavailableException extends BaseServerException {
	private static final long serialVersionUID = -6733388316958187348L;
	/**
	 * Признак необходимости отправки логов.
	 */
	private boolean sendLogs;

	public ServerUnavailableException(final String aMessage) {
		// The status is always 408 here. sendLogs starts as false.
		super(aMessage, 408);
	}

	public ServerUnavailableException(final String aMessage, final Throwable aCause) {
		super(aMessage, 408, aCause);
	}

	public boolean isSendLogs() {
		return sendLogs;
	}

	/**
	 * Returns this so the flag can be set inline, as in throw new
	 * ServerUnavailableException(msg).setSendLogs(true).
	 */
	public ServerUnavailableException setSendLogs(final boolean sendLogs) {
		this.sendLogs = sendLogs;
		return this;
	}
}
