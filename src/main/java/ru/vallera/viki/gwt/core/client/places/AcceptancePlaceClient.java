/*
 * Acceptance place client: a Client that also takes an AcceptanceEventSource and adds no methods
 * of its own.
 */
package ru.vallera.viki.gwt.core.client.places;

import ru.vallera.viki.gwt.core.client.commons.Client;
import ru.vallera.viki.gwt.core.client.commons.HasEventSourceClient;
import ru.vallera.viki.gwt.core.client.eventsources.AcceptanceEventSource;

public interface AcceptancePlaceClient extends Client, HasEventSourceClient<AcceptanceEventSource> {
}
