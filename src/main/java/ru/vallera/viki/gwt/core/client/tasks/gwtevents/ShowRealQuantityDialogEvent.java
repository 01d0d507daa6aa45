/*
 * Carries a ShowRealQuantityDialogTask to listeners; the constructor stores it through
 * AbstractEvent, and dispatch passes it to each Handler's onShowRealQuantityDialog.
 */
package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.ShowRealQuantityDialogTask;

public class ShowRealQuantityDialogEvent extends AbstractEvent<ShowRealQuantityDialogTask,ShowRealQuantityDialogEvent.Handler> {

    public interface Handler extends EventHandler {
        void onShowRealQuantityDialog(ShowRealQuantityDialogTask task);
    }

    /**
     * One static key per event class; a handler must be registered under this instance to be
     * called.
     */
    public static final Type<ShowRealQuantityDialogEvent.Handler> TYPE = new Type<ShowRealQuantityDialogEvent.Handler>();

    @Override
    public Type<ShowRealQuantityDialogEvent.Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(ShowRealQuantityDialogEvent.Handler handler) {
        // Handlers receive only the task.
        handler.onShowRealQuantityDialog(getEventTask());
    }

    public ShowRealQuantityDialogEvent(ShowRealQuantityDialogTask eventTask) {
        super(eventTask);
    }
}
