/*
 * Header RPC servlet: the UI reads the header task and reports readiness and group selection
 * through the header client. The client pushes kebab menu updates to the UI as events.
 */
package ru.vallera.viki.gwt.server.services;

import ru.vallera.viki.gwt.core.client.commons.GwtUIClient;
import ru.vallera.viki.gwt.core.client.eventsources.HeaderEventSource;
import ru.vallera.viki.gwt.core.client.places.HeaderClient;
import ru.vallera.viki.gwt.core.client.tasks.header.HeaderTask;
import ru.vallera.viki.gwt.core.client.tasks.header.KebabMenuTask;
import ru.vallera.viki.gwt.server.rpc.HeaderService;

public class HeaderServiceImpl extends EventSourceService<HeaderClient, HeaderEventSource> implements HeaderService, HeaderEventSource {

	public HeaderServiceImpl() {
		super(GwtUIClient::getHeaderClient);
	}

	@Override
	public HeaderTask getHeaderTask() {
		return getClientSync().getHeaderTask();
	}

	@Override
	public void fireWidgetIsReady() {
		getClientSync().fireWidgetIsReady();
	}

	@Override
	public void fireGroupSelected(int operId) {
		// The selected operId is passed through unchanged.
		getClientSync().fireGroupSelected(operId);
	}

	@Override
	protected HeaderEventSource getInvoker() {
		return this;
	}

	@Override
	public void updateKebabMenu(KebabMenuTask value) {
		// Queued by sendEvent if the transfer has not been injected yet.
		sendEvent(value);
	}
}
