/*
 * Carries a ShowPaymentDialogTask to listeners; each Handler receives it in onShowPaymentDialog
 * when the event is dispatched.
 */
package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.ShowPaymentDialogTask;

public class ShowPaymentDialogEvent extends AbstractEvent<ShowPaymentDialogTask, ShowPaymentDialogEvent.Handler> {

    public interface Handler extends EventHandler {
        void onShowPaymentDialog(ShowPaymentDialogTask task);
    }

    /**
     * Static and final, so all instances share one key and a handler registers once to receive
     * every payment dialog event.
     */
    public static final Type<ShowPaymentDialogEvent.Handler> TYPE = new Type<ShowPaymentDialogEvent.Handler>();

    @Override
    public Type<ShowPaymentDialogEvent.Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(ShowPaymentDialogEvent.Handler handler) {
        // The task comes from the base class, which received it in the constructor.
        handler.onShowPaymentDialog(getEventTask());
    }

    public ShowPaymentDialogEvent(ShowPaymentDialogTask eventTask) {
        super(eventTask);
    }
}
