package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.EgaisDeletePositionTask;

/**
 * Removes a position from the open EGAIS document.
 */
public class EgaisDeletePositionEvent extends AbstractEvent<EgaisDeletePositionTask, EgaisDeletePositionEvent.Handler> {

	public interface Handler extends EventHandler {
		void onEgaisDeletePosition(EgaisDeletePositionTask task);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	public EgaisDeletePositionEvent(EgaisDeletePositionTask task) {
		super(task);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onEgaisDeletePosition(getEventTask());
	}
}
