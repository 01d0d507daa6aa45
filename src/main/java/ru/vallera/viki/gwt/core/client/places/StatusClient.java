/*
 * Status client bound to a StatusEventSource that supplies the StatusTask for the header.
 */
package ru.vallera.viki.gwt.core.client.places;

import ru.vallera.viki.gwt.core.client.commons.HasEventSourceClient;
import ru.vallera.viki.gwt.core.client.eventsources.StatusEventSource;
import ru.vallera.viki.gwt.core.client.tasks.header.StatusTask;

public interface StatusClient extends HasEventSourceClient<StatusEventSource> {

    StatusTask getStatusTask();
}
