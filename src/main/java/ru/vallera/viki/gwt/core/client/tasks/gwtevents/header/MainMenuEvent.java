/*
 * Delivers a MainMenuTask to handlers registered under TYPE, calling onShowMenu with the task the
 * event was constructed with.
 */
package ru.vallera.viki.gwt.core.client.tasks.gwtevents.header;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.tasks.gwtevents.AbstractEvent;
import ru.vallera.viki.gwt.core.client.tasks.header.MainMenuTask;

public class MainMenuEvent extends AbstractEvent<MainMenuTask, MainMenuEvent.Handler> {

     // Boilerplate

    public static final GwtEvent.Type<Handler> TYPE = new GwtEvent.Type<MainMenuEvent.Handler>();

    public interface Handler extends EventHandler {

        void onShowMenu(MainMenuTask task);

    }

    @Override
    public GwtEvent.Type<Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(Handler handler) {
        // The GWT bus calls dispatch once for each matching handler.
        handler.onShowMenu(getEventTask());
    }

    // CONSTRUCTOR

    public MainMenuEvent(MainMenuTask eventTask) {
        super(eventTask);
    }

}
