/*
 * Carries a ShowPriceDialogTask to listeners, calling onShowPriceDialog with it on each Handler
 * the event is dispatched to.
 */
package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.ShowPriceDialogTask;

public class ShowPriceDialogEvent extends AbstractEvent<ShowPriceDialogTask, ShowPriceDialogEvent.Handler> {

    public interface Handler extends EventHandler {
        void onShowPriceDialog(ShowPriceDialogTask task);
    }

    /**
     * The key that ties this event to its handlers; getAssociatedType returns it for every
     * instance.
     */
    public static final Type<ShowPriceDialogEvent.Handler> TYPE = new Type<ShowPriceDialogEvent.Handler>();

    @Override
    public Type<ShowPriceDialogEvent.Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(ShowPriceDialogEvent.Handler handler) {
        // Handlers get the task, not the event itself.
        handler.onShowPriceDialog(getEventTask());
    }

    public ShowPriceDialogEvent(ShowPriceDialogTask eventTask) {
        super(eventTask);
    }
}
