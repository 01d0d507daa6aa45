/*
 * Carries a ShowMoneyDialogTask to listeners; dispatch hands the task stored by the constructor to
 * each Handler's onShowMoneyDialog.
 */
package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.ShowMoneyDialogTask;

public class ShowMoneyDialogEvent extends AbstractEvent<ShowMoneyDialogTask, ShowMoneyDialogEvent.Handler> {

    public interface Handler extends EventHandler {
        void onShowMoneyDialog(ShowMoneyDialogTask task);
    }

    /**
     * One key for the whole class, so every ShowMoneyDialogEvent reaches the handlers registered
     * under it.
     */
    public static final Type<ShowMoneyDialogEvent.Handler> TYPE = new Type<ShowMoneyDialogEvent.Handler>();

    @Override
    public Type<ShowMoneyDialogEvent.Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(ShowMoneyDialogEvent.Handler handler) {
        // getEventTask returns the task that was passed through the super constructor.
        handler.onShowMoneyDialog(getEventTask());
    }

    public ShowMoneyDialogEvent(ShowMoneyDialogTask eventTask) {
        super(eventTask);
    }
}
