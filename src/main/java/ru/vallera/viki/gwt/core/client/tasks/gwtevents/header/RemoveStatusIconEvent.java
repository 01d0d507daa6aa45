/*
 * Delivers a RemoveStatusIconTask to handlers registered under TYPE through onRemoveIcon;
 * RemoveStatusIconTask.createGwtEvent is what builds these events.
 */
package ru.vallera.viki.gwt.core.client.tasks.gwtevents.header;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.tasks.gwtevents.AbstractEvent;
import ru.vallera.viki.gwt.core.client.tasks.header.RemoveStatusIconTask;

public class RemoveStatusIconEvent extends AbstractEvent<RemoveStatusIconTask, RemoveStatusIconEvent.Handler> {

     // Boilerplate

    public static final GwtEvent.Type<Handler> TYPE = new GwtEvent.Type<RemoveStatusIconEvent.Handler>();

    public interface Handler extends EventHandler {

        void onRemoveIcon(RemoveStatusIconTask task);

    }

    @Override
    public GwtEvent.Type<Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(Handler handler) {
        // Hands over the whole task; the handler reads which icon to remove through getIcon, which
        // is null if the no-argument constructor was used.
        handler.onRemoveIcon(getEventTask());
    }

    // CONSTRUCTOR

    public RemoveStatusIconEvent(RemoveStatusIconTask eventTask) {
        super(eventTask);
    }

}
