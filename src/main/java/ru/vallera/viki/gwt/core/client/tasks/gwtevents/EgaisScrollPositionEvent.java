package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.EgaisScrollPositionTask;

/**
 * Scrolls the open EGAIS document to a position.
 */
public class EgaisScrollPositionEvent extends AbstractEvent<EgaisScrollPositionTask, EgaisScrollPositionEvent.Handler> {

	public interface Handler extends EventHandler {
		void onEgaisScrollPosition(EgaisScrollPositionTask task);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	public EgaisScrollPositionEvent(EgaisScrollPositionTask task) {
		super(task);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onEgaisScrollPosition(getEventTask());
	}
}
