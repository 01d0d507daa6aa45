/*
 * Carries an EgaisDocumentsTask to listeners; handlers implement onUpdateDocuments, which receives
 * the task given to the constructor.
 */
package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.EgaisDocumentsTask;

public class WaybillItemsEvent  extends AbstractEvent<EgaisDocumentsTask, WaybillItemsEvent.Handler> {

	public interface Handler extends EventHandler {
		void onUpdateDocuments(EgaisDocumentsTask task);
	}

	/**
	 * The static key returned by getAssociatedType; handlers are registered under it to receive
	 * this event.
	 */
	public static final Type<Handler> TYPE = new Type<Handler>();

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onUpdateDocuments(getEventTask());
	}
	
	public WaybillItemsEvent(EgaisDocumentsTask eventTask) {
		super(eventTask);
	}
}
