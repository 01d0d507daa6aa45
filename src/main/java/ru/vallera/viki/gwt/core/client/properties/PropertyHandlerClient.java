/*
 * Combines Client with an event source of type PropertyEventSource into one interface, adding no
 * members.
 */
package ru.vallera.viki.gwt.core.client.properties;

import ru.vallera.viki.gwt.core.client.commons.Client;
import ru.vallera.viki.gwt.core.client.commons.HasEventSourceClient;
import ru.vallera.viki.gwt.core.client.eventsources.PropertyEventSource;

public interface PropertyHandlerClient extends Client, HasEventSourceClient<PropertyEventSource> {
}
