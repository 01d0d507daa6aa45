package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;

/**
 * Shows the on-screen keyboard.
 */
public class ShowKeyboardEvent extends AbstractEvent<ShowKeyboardTask, ShowKeyboardEvent.Handler> {

	public interface Handler extends EventHandler {
		void onShowKeyboard(ShowKeyboardTask task);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	public ShowKeyboardEvent(ShowKeyboardTask task) {
		super(task);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onShowKeyboard(getEventTask());
	}
}
