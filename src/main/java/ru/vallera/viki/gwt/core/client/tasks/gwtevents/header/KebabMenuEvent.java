/*
 * Delivers a KebabMenuTask to handlers registered under TYPE, calling onUpdateKebabMenu with the
 * task the event was built from.
 */
package ru.vallera.viki.gwt.core.client.tasks.gwtevents.header;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.tasks.gwtevents.AbstractEvent;
import ru.vallera.viki.gwt.core.client.tasks.header.KebabMenuTask;

public class KebabMenuEvent extends AbstractEvent<KebabMenuTask, KebabMenuEvent.Handler> {

     // Boilerplate

    public static final GwtEvent.Type<Handler> TYPE = new GwtEvent.Type<KebabMenuEvent.Handler>();

    public interface Handler extends EventHandler {

        void onUpdateKebabMenu(KebabMenuTask task);

    }

    @Override
    public GwtEvent.Type<Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(Handler handler) {
        // Each matching handler receives the task from getEventTask().
        handler.onUpdateKebabMenu(getEventTask());
    }

    // CONSTRUCTOR

    public KebabMenuEvent(KebabMenuTask eventTask) {
        super(eventTask);
    }

}
