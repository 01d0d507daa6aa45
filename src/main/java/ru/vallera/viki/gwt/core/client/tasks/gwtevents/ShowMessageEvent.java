/*
 * Carries a ShowMessageTask to listeners, delivering the constructor's task to each Handler
 * through onShowMessage.
 */
package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.ShowMessageTask;

public class ShowMessageEvent extends AbstractEvent<ShowMessageTask, ShowMessageEvent.Handler> {

	public interface Handler extends EventHandler {
		void onShowMessage(ShowMessageTask task);
	}

	/**
	 * A shared static key returned by getAssociatedType; a handler must be registered under this
	 * instance to receive the event.
	 */
	public static final Type<ShowMessageEvent.Handler> TYPE = new Type<ShowMessageEvent.Handler>();

	@Override
	public Type<ShowMessageEvent.Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ShowMessageEvent.Handler handler) {
		handler.onShowMessage(getEventTask());
	}

	public ShowMessageEvent(ShowMessageTask task) {
		super(task);
	}
}
