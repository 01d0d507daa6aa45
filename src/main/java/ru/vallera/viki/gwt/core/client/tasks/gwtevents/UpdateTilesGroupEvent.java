/*
 * Carries an UpdateTilesGroupTask to listeners; dispatch gives the constructor's task to each
 * Handler's updateTilesGroup.
 */
package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.UpdateTilesGroupTask;

public class UpdateTilesGroupEvent extends AbstractEvent<UpdateTilesGroupTask, UpdateTilesGroupEvent.Handler> {

	public interface Handler extends EventHandler {
		void updateTilesGroup(UpdateTilesGroupTask task);
	}

	/**
	 * A single static key, so every UpdateTilesGroupEvent reaches the same registered handlers.
	 */
	public static final Type<Handler> TYPE = new Type<Handler>();

	public UpdateTilesGroupEvent(UpdateTilesGroupTask eventTask) {
		super(eventTask);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		// Handlers receive only the task.
		handler.updateTilesGroup(getEventTask());
	}
}
