/*
 * Header client that hands out the HeaderTask, announces when the header widget is ready, and
 * reports the id of a selected group.
 */
package ru.vallera.viki.gwt.core.client.places;

import ru.vallera.viki.gwt.core.client.commons.HasEventSourceClient;
import ru.vallera.viki.gwt.core.client.eventsources.HeaderEventSource;
import ru.vallera.viki.gwt.core.client.tasks.header.HeaderTask;

public interface HeaderClient extends HasEventSourceClient<HeaderEventSource> {

    HeaderTask getHeaderTask();

    void fireWidgetIsReady();

    void fireGroupSelected(Integer groupId);
}
