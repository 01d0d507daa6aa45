/*
 * Carries a ShowSelectBoxTask to listeners; its Handler method is named onSelectBox rather than
 * onShowSelectBox, so implementers must use that name.
 */
package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.ShowSelectBoxTask;

public class ShowSelectBoxEvent extends AbstractEvent<ShowSelectBoxTask, ShowSelectBoxEvent.Handler> {

	public interface Handler extends EventHandler {
		void onSelectBox(ShowSelectBoxTask task);
	}

	/**
	 * The static key that getAssociatedType returns for every instance.
	 */
	public static final Type<ShowSelectBoxEvent.Handler> TYPE = new Type<ShowSelectBoxEvent.Handler>();

	@Override
	public Type<ShowSelectBoxEvent.Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ShowSelectBoxEvent.Handler handler) {
		// Delivers the task given to the constructor.
		handler.onSelectBox(getEventTask());
	}

	public ShowSelectBoxEvent(ShowSelectBoxTask eventTask) {
		super(eventTask);
	}
}
