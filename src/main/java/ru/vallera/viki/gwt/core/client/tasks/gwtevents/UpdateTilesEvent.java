/*
 * Carries an UpdateTilesTask to listeners, handing it to each Handler's updateTiles when
 * dispatched.
 */
package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.UpdateTilesTask;

public class UpdateTilesEvent extends AbstractEvent<UpdateTilesTask, UpdateTilesEvent.Handler> {

	public interface Handler extends EventHandler {
		void updateTiles(UpdateTilesTask task);
	}

	/**
	 * A shared key returned by getAssociatedType; a handler must be registered under it to be
	 * called.
	 */
	public static final Type<Handler> TYPE = new Type<Handler>();

	public UpdateTilesEvent(UpdateTilesTask eventTask) {
		super(eventTask);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}
	
	@Override
	protected void dispatch(Handler handler) {
		handler.updateTiles(getEventTask());
	}
}
