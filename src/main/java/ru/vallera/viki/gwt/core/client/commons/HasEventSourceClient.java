package ru.vallera.viki.gwt.core.client.commons;

import ru.vallera.viki.gwt.core.client.eventsources.EventSource;

/**
 * The type parameter ties each client to one EventSource subtype, so setEventSource accepts only
 * that subtype.
 */
public interface HasEventSourceClient <I extends EventSource> extends Client {

    void setEventSource(I eventSource);

}
