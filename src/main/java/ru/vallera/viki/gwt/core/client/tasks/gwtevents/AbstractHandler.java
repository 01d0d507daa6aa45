package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

/**
 * Common parent that an event's Handler may extend instead of EventHandler.
 */
public interface AbstractHandler extends EventHandler {
}
