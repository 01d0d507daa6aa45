/*
 * EDO place client: a Client that also accepts an EdoEventSource and declares no methods of its
 * own.
 */
package ru.vallera.viki.gwt.core.client.places;

import ru.vallera.viki.gwt.core.client.commons.Client;
import ru.vallera.viki.gwt.core.client.commons.HasEventSourceClient;
import ru.vallera.viki.gwt.core.client.eventsources.EdoEventSource;

public interface EdoPlaceClient extends Client, HasEventSourceClient<EdoEventSource> {

}
