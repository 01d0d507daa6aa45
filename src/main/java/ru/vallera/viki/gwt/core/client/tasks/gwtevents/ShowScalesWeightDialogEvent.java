/*
 * Carries a ShowScalesWeightDialogTask to listeners, handing the task given to the constructor to
 * each Handler through onShowScalesWeightDialog.
 */
package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.ShowScalesWeightDialogTask;

public class ShowScalesWeightDialogEvent extends AbstractEvent<ShowScalesWeightDialogTask,ShowScalesWeightDialogEvent.Handler> {

    public interface Handler extends EventHandler {
        void onShowScalesWeightDialog(ShowScalesWeightDialogTask task);
    }

    /**
     * Shared by all instances and returned from getAssociatedType, it is the key that matches this
     * event to the handlers registered for it.
     */
    public static final Type<ShowScalesWeightDialogEvent.Handler> TYPE = new Type<ShowScalesWeightDialogEvent.Handler>();

    @Override
    public Type<ShowScalesWeightDialogEvent.Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(ShowScalesWeightDialogEvent.Handler handler) {
        handler.onShowScalesWeightDialog(getEventTask());
    }

    public ShowScalesWeightDialogEvent(ShowScalesWeightDialogTask eventTask) {
        super(eventTask);
    }
}
