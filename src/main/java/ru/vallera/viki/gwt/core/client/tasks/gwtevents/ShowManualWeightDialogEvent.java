/*
 * Carries a ShowManualWeightDialogTask to listeners: the constructor hands the task to
 * AbstractEvent, and dispatch gives it to each Handler's onShowManualWeightDialog.
 */
package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.ShowManualWeightDialogTask;

public class ShowManualWeightDialogEvent extends AbstractEvent<ShowManualWeightDialogTask, ShowManualWeightDialogEvent.Handler> {

    public interface Handler extends EventHandler {
        void onShowManualWeightDialog(ShowManualWeightDialogTask task);
    }

    /**
     * A single shared key; handlers registered under it are the ones this event reaches, so
     * getAssociatedType must return this same instance.
     */
    public static final Type<ShowManualWeightDialogEvent.Handler> TYPE = new Type<ShowManualWeightDialogEvent.Handler>();

    @Override
    public Type<ShowManualWeightDialogEvent.Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(ShowManualWeightDialogEvent.Handler handler) {
        handler.onShowManualWeightDialog(getEventTask());
    }

    public ShowManualWeightDialogEvent(ShowManualWeightDialogTask eventTask) {
        super(eventTask);
    }
}
