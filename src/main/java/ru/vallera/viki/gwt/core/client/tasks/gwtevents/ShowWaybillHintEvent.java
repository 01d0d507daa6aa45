/*
 * Carries a ShowWaybillHintTask to listeners, delivering the constructor's task to each Handler
 * through onShowWaybillHint.
 */
package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.ShowWaybillHintTask;

public class ShowWaybillHintEvent extends AbstractEvent<ShowWaybillHintTask, ShowWaybillHintEvent.Handler> {

	public interface Handler extends EventHandler {
		void onShowWaybillHint(ShowWaybillHintTask task);
	}

	/**
	 * All instances share this key; handlers registered under it receive waybill hint events.
	 */
	public static final Type<ShowWaybillHintEvent.Handler> TYPE = new Type<ShowWaybillHintEvent.Handler>();

	@Override
	public Type<ShowWaybillHintEvent.Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ShowWaybillHintEvent.Handler handler) {
		// The task is read back from AbstractEvent.
		handler.onShowWaybillHint(getEventTask());
	}

	public ShowWaybillHintEvent(ShowWaybillHintTask task) {
		super(task);
	}
}
