/*
 * Carries a ShowSpinnerTask to listeners, handing it to each Handler through onShowSpinner.
 */
package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.ShowSpinnerTask;

public class ShowSpinnerEvent extends AbstractEvent<ShowSpinnerTask, ShowSpinnerEvent.Handler> {

	public interface Handler extends EventHandler {
		void onShowSpinner(ShowSpinnerTask task);
	}

	/**
	 * A shared static key that getAssociatedType returns; handlers must be registered under it.
	 */
	public static final Type<ShowSpinnerEvent.Handler> TYPE = new Type<ShowSpinnerEvent.Handler>();

	@Override
	public Type<ShowSpinnerEvent.Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ShowSpinnerEvent.Handler handler) {
		// Passes on the task stored by the super constructor.
		handler.onShowSpinner(getEventTask());
	}

	public ShowSpinnerEvent(ShowSpinnerTask task) {
		super(task);
	}
}
