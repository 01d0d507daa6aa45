/*
 * Declares one callback that passes a new search result to the implementor through a task.
 */
package ru.vallera.viki.gwt.core.client.eventsources;

import ru.vallera.viki.gwt.core.client.tasks.UpdateSearchResultTask;

public interface SearchEventSource extends EventSource {

  void updateSearchResult(UpdateSearchResultTask task);

}
