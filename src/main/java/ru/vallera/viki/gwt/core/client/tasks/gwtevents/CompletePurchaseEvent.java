package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Tells the sale screen that the purchase is complete. The task carries no data, so neither does
 * the event.
 */
public class CompletePurchaseEvent extends GwtEvent<CompletePurchaseEvent.Handler> {

	public interface Handler extends EventHandler {
		void onCompletePurchase();
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onCompletePurchase();
	}
}
