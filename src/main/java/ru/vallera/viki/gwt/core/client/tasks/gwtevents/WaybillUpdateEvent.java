/*
 * Carries an EgaisDocumentUpdateTask to listeners; handlers implement onUpdateWaybill, which
 * receives the task given to the constructor.
 */
package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.EgaisDocumentUpdateTask;

public class WaybillUpdateEvent extends AbstractEvent<EgaisDocumentUpdateTask, WaybillUpdateEvent.Handler> {

	public interface Handler extends EventHandler {
		void onUpdateWaybill(EgaisDocumentUpdateTask task);
	}

	/**
	 * A static key shared by all instances; handlers registered under it receive events of this
	 * class.
	 */
	public static final Type<Handler> TYPE = new Type<Handler>();

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onUpdateWaybill(getEventTask());
	}
	
	public WaybillUpdateEvent(EgaisDocumentUpdateTask eventTask) {
		super(eventTask);
	}
}
