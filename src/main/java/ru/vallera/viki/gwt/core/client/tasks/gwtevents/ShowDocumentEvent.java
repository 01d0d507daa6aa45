package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.EgaisDocumentTask;

/**
 * Shows an EGAIS document.
 */
public class ShowDocumentEvent extends AbstractEvent<EgaisDocumentTask, ShowDocumentEvent.Handler> {

	public interface Handler extends EventHandler {
		void onShowDocument(EgaisDocumentTask task);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	public ShowDocumentEvent(EgaisDocumentTask task) {
		super(task);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onShowDocument(getEventTask());
	}
}
