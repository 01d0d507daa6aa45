package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.dto.PositionDeleteTask;

/**
 * Removes a position from the purchase on screen.
 */
public class PositionDeleteEvent extends AbstractEvent<PositionDeleteTask, PositionDeleteEvent.Handler> {

	public interface Handler extends EventHandler {
		void onPositionDelete(PositionDeleteTask task);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	public PositionDeleteEvent(PositionDeleteTask task) {
		super(task);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onPositionDelete(getEventTask());
	}
}
