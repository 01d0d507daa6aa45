/*
 * Abstract GWT event base that keeps the task it was created from, typed by E, for subclasses and
 * handlers to read.
 */
package ru.vallera.viki.gwt.core.client.tasks.gwtevents.proxyevents;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.tasks.TaskWithGwtProxyEvent;

public abstract class GwtProxyEvent<E extends TaskWithGwtProxyEvent, H extends EventHandler>
        extends GwtEvent<H> {

    private final E eventTask;

    /**
     * Package-private, so only subclasses in this package can construct it.
     */
    GwtProxyEvent(E eventTask) {
        this.eventTask = eventTask;
    }

    public E getEventTask() {
        return eventTask;
    }

}
