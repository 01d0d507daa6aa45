package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.ShowInputDialogTask;

/**
 * Shows an input dialog.
 */
public class ShowInputDialogEvent extends AbstractEvent<ShowInputDialogTask, ShowInputDialogEvent.Handler> {

	public interface Handler extends EventHandler {
		void onShowInputDialog(ShowInputDialogTask task);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	public ShowInputDialogEvent(ShowInputDialogTask task) {
		super(task);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onShowInputDialog(getEventTask());
	}
}
