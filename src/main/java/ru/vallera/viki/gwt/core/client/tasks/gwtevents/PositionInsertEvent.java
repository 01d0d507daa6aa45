package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.dto.PositionInsertTask;

/**
 * Inserts a position into the purchase on screen.
 */
public class PositionInsertEvent extends AbstractEvent<PositionInsertTask, PositionInsertEvent.Handler> {

	public interface Handler extends EventHandler {
		void onPositionInsert(PositionInsertTask task);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	public PositionInsertEvent(PositionInsertTask task) {
		super(task);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onPositionInsert(getEventTask());
	}
}
