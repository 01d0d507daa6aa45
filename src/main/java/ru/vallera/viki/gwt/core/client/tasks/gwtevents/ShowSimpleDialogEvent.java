/*
 * Carries a ShowSimpleDialogTask to listeners, passing the task stored by the constructor to each
 * Handler's onShowSimpleDialog at dispatch.
 */
package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.ShowSimpleDialogTask;

public class ShowSimpleDialogEvent extends AbstractEvent<ShowSimpleDialogTask, ShowSimpleDialogEvent.Handler> {

    public interface Handler extends EventHandler {
        void onShowSimpleDialog(ShowSimpleDialogTask task);
    }

    /**
     * One key for all instances; handlers registered under it receive ShowSimpleDialogEvents.
     */
    public static final Type<ShowSimpleDialogEvent.Handler> TYPE = new Type<ShowSimpleDialogEvent.Handler>();

    @Override
    public Type<ShowSimpleDialogEvent.Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(ShowSimpleDialogEvent.Handler handler) {
        // The task comes from AbstractEvent through getEventTask.
        handler.onShowSimpleDialog(getEventTask());
    }

    public ShowSimpleDialogEvent(ShowSimpleDialogTask task) {
        super(task);
    }
}
