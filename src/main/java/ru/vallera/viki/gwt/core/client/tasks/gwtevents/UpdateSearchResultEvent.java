/*
 * Carries an UpdateSearchResultTask to listeners; unlike the sibling events, its Handler extends
 * AbstractHandler rather than EventHandler directly.
 */
package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import ru.vallera.viki.gwt.core.client.tasks.UpdateSearchResultTask;

public class UpdateSearchResultEvent extends AbstractEvent<UpdateSearchResultTask, UpdateSearchResultEvent.Handler> {

	public interface Handler extends AbstractHandler {
		void onUpdateSearchResult(UpdateSearchResultTask task);
	}

	/**
	 * The static key returned by getAssociatedType; handlers are registered under it.
	 */
	public static final Type<Handler> TYPE = new Type<Handler>();

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		// Passes on the stored task.
		handler.onUpdateSearchResult(getEventTask());
	}
	
	public UpdateSearchResultEvent(UpdateSearchResultTask eventTask) {
		super(eventTask);
	}
}
