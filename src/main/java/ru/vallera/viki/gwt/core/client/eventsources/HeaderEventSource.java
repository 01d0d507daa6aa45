/*
 * Declares the single header callback, which updates the kebab menu from a task.
 */
package ru.vallera.viki.gwt.core.client.eventsources;

import ru.vallera.viki.gwt.core.client.tasks.header.KebabMenuTask;

public interface HeaderEventSource extends EventSource {

    void updateKebabMenu(KebabMenuTask task);

}
