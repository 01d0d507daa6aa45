/*
 * Wraps a HideAllTask as a GWT event, so that handlers registered under TYPE get onHideAll with
 * that task.
 */
package ru.vallera.viki.gwt.core.client.tasks.gwtevents.header;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.tasks.gwtevents.AbstractEvent;
import ru.vallera.viki.gwt.core.client.tasks.header.HideAllTask;

public class HideAllEvent extends AbstractEvent<HideAllTask, HideAllEvent.Handler> {

     // Boilerplate

    public static final GwtEvent.Type<Handler> TYPE = new GwtEvent.Type<HideAllEvent.Handler>();

    public interface Handler extends EventHandler {

        void onHideAll(HideAllTask task);

    }

    @Override
    public GwtEvent.Type<Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(Handler handler) {
        // The task has no fields, so handlers only learn that a hide-all was requested.
        handler.onHideAll(getEventTask());
    }

    // CONSTRUCTOR

    public HideAllEvent(HideAllTask eventTask) {
        super(eventTask);
    }

}
