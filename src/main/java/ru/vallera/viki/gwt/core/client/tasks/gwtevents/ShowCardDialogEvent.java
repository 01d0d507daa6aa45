package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.CardDialogTask;

/**
 * Shows a card dialog.
 */
public class ShowCardDialogEvent extends AbstractEvent<CardDialogTask, ShowCardDialogEvent.Handler> {

	public interface Handler extends EventHandler {
		void onShowCardDialog(CardDialogTask task);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	public ShowCardDialogEvent(CardDialogTask task) {
		super(task);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onShowCardDialog(getEventTask());
	}
}
