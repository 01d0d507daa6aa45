/*
 * Carries an UpdateTileTask to listeners, handing it to each Handler's updateTile when dispatched.
 */
package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.UpdateTileTask;

public class UpdateTileEvent extends AbstractEvent<UpdateTileTask, UpdateTileEvent.Handler> {

	public interface Handler extends EventHandler {
		void updateTile(UpdateTileTask task);
	}

	/**
	 * One key shared by all instances, matching this event to its registered handlers.
	 */
	public static final Type<Handler> TYPE = new Type<Handler>();

	public UpdateTileEvent(UpdateTileTask eventTask) {
		super(eventTask);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}
	
	@Override
	protected void dispatch(Handler handler) {
		// The task comes from the constructor through AbstractEvent.
		handler.updateTile(getEventTask());
	}
}
