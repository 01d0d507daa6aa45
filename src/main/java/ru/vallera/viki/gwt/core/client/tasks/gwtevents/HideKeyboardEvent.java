package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.HideKeyboardTask;

/**
 * Hides the on-screen keyboard.
 */
public class HideKeyboardEvent extends AbstractEvent<HideKeyboardTask, HideKeyboardEvent.Handler> {

	public interface Handler extends EventHandler {
		void onHideKeyboard(HideKeyboardTask task);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	public HideKeyboardEvent(HideKeyboardTask task) {
		super(task);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onHideKeyboard(getEventTask());
	}
}
