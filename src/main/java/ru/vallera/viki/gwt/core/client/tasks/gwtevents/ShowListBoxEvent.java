package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.ShowListBoxTask;

/**
 * Shows a list box dialog.
 */
public class ShowListBoxEvent extends AbstractEvent<ShowListBoxTask, ShowListBoxEvent.Handler> {

	public interface Handler extends EventHandler {
		void onShowListBox(ShowListBoxTask task);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	public ShowListBoxEvent(ShowListBoxTask task) {
		super(task);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onShowListBox(getEventTask());
	}
}
