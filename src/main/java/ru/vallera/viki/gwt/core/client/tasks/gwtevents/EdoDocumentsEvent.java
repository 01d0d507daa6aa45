package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.EdoDocumentsTask;

/**
 * Shows the EDO document list.
 */
public class EdoDocumentsEvent extends AbstractEvent<EdoDocumentsTask, EdoDocumentsEvent.Handler> {

	public interface Handler extends EventHandler {
		void onEdoDocuments(EdoDocumentsTask task);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	public EdoDocumentsEvent(EdoDocumentsTask task) {
		super(task);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onEdoDocuments(getEventTask());
	}
}
