package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.EgaisAddPositionTask;

/**
 * Adds a position to the open EGAIS document.
 */
public class EgaisAddPositionEvent extends AbstractEvent<EgaisAddPositionTask, EgaisAddPositionEvent.Handler> {

	public interface Handler extends EventHandler {
		void onEgaisAddPosition(EgaisAddPositionTask task);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	public EgaisAddPositionEvent(EgaisAddPositionTask task) {
		super(task);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onEgaisAddPosition(getEventTask());
	}
}
