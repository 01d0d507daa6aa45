package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.EdoContactsTask;

/**
 * Shows the EDO contact list.
 */
public class EdoContactsEvent extends AbstractEvent<EdoContactsTask, EdoContactsEvent.Handler> {

	public interface Handler extends EventHandler {
		void onEdoContacts(EdoContactsTask task);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	public EdoContactsEvent(EdoContactsTask task) {
		super(task);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onEdoContacts(getEventTask());
	}
}
