/*
 * Search place client that combines Client, the on-screen keyboard callbacks and a
 * SearchEventSource. It exposes the SearchTask and receives a selected id as a string.
 */
package ru.vallera.viki.gwt.core.client.places;

import ru.vallera.viki.gwt.core.client.commons.Client;
import ru.vallera.viki.gwt.core.client.commons.HasEventSourceClient;
import ru.vallera.viki.gwt.core.client.eventsources.SearchEventSource;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardClientListener;
import ru.vallera.viki.gwt.core.client.tasks.SearchTask;

public interface SearchPlaceClient extends Client, KeyboardClientListener, HasEventSourceClient<SearchEventSource> {

    SearchTask getSearchTask();

    void onSelectId(String id);
}
