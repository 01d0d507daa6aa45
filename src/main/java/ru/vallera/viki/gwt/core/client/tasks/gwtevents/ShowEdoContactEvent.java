package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.EdoContactTask;

/**
 * Shows one EDO contact.
 */
public class ShowEdoContactEvent extends AbstractEvent<EdoContactTask, ShowEdoContactEvent.Handler> {

	public interface Handler extends EventHandler {
		void onShowEdoContact(EdoContactTask task);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	public ShowEdoContactEvent(EdoContactTask task) {
		super(task);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onShowEdoContact(getEventTask());
	}
}
