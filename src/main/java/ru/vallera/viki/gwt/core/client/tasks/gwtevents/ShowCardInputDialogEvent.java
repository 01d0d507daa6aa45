package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.CardInputDialogTask;

/**
 * Shows a card input dialog.
 */
public class ShowCardInputDialogEvent extends AbstractEvent<CardInputDialogTask, ShowCardInputDialogEvent.Handler> {

	public interface Handler extends EventHandler {
		void onShowCardInputDialog(CardInputDialogTask task);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	public ShowCardInputDialogEvent(CardInputDialogTask task) {
		super(task);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onShowCardInputDialog(getEventTask());
	}
}
