/*
 * Carries a ShowToastTask to listeners; dispatch gives the constructor's task to each Handler's
 * onShowToast.
 */
package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.ShowToastTask;

public class ShowToastEvent extends AbstractEvent<ShowToastTask, ShowToastEvent.Handler> {

	public interface Handler extends EventHandler {
		void onShowToast(ShowToastTask task);
	}

	/**
	 * A single key for the class, returned by getAssociatedType for every instance.
	 */
	public static final Type<ShowToastEvent.Handler> TYPE = new Type<ShowToastEvent.Handler>();

	@Override
	public Type<ShowToastEvent.Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ShowToastEvent.Handler handler) {
		// Only the task is passed on.
		handler.onShowToast(getEventTask());
	}

	public ShowToastEvent(ShowToastTask task) {
		super(task);
	}
}
