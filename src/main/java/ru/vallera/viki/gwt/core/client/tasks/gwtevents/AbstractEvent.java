package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.tasks.TaskWithGwtEvent;

/**
 * GWT event made on the client from a task that came from the server; handlers get the task.
 * Each subclass declares its Handler, a static TYPE and dispatches to its handler method.
 */
public abstract class AbstractEvent<E extends TaskWithGwtEvent, H extends EventHandler> extends GwtEvent<H> {

	private final E eventTask;

	protected AbstractEvent(E eventTask) {
		this.eventTask = eventTask;
	}

	public E getEventTask() {
		return eventTask;
	}
}
