/*
 * Checked exception that also carries an ErrorEvent holding its message, so a caller can hand the
 * failure to a client as an event.
 */
package ru.vallera.viki.gwt.server.services.transfer;

import ru.vallera.viki.gwt.core.client.transfer.ErrorEvent;

public class EventTransferException extends Exception {

	private final ErrorEvent event;

	public EventTransferException(String message) {
		this(message, null);
	}

	public EventTransferException(String message, Exception cause) {
		super(message, cause);
		this.event = new ErrorEvent().setMessage(message);
	}

	public ErrorEvent getEvent() {
		return event;
	}
}
