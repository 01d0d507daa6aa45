/*
 * Carries an AddStatusIconTask through GWT event dispatch, so handlers registered under TYPE
 * receive that task through onAddIcon.
 */
package ru.vallera.viki.gwt.core.client.tasks.gwtevents.header;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.tasks.gwtevents.AbstractEvent;
import ru.vallera.viki.gwt.core.client.tasks.header.AddStatusIconTask;

public class AddStatusIconEvent extends AbstractEvent<AddStatusIconTask, AddStatusIconEvent.Handler> {

     // Boilerplate

    public static final GwtEvent.Type<Handler> TYPE = new GwtEvent.Type<AddStatusIconEvent.Handler>();

    public interface Handler extends EventHandler {

        void onAddIcon(AddStatusIconTask task);

    }

    @Override
    public GwtEvent.Type<Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(Handler handler) {
        // Passes the task given to the constructor, which holds the icon and its order.
        handler.onAddIcon(getEventTask());
    }

    // CONSTRUCTOR

    public AddStatusIconEvent(AddStatusIconTask eventTask) {
        super(eventTask);
    }

}
