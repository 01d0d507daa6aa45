package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.ChangePlaceTask;

/**
 * Asks the client to switch to the place named by the task.
 */
public class ChangePlaceEvent extends AbstractEvent<ChangePlaceTask, ChangePlaceEvent.Handler> {

	public interface Handler extends EventHandler {
		void onChangePlace(ChangePlaceTask task);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	public ChangePlaceEvent(ChangePlaceTask task) {
		super(task);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onChangePlace(getEventTask());
	}
}
