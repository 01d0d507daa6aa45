package ru.vallera.viki.gwt.core.client.tasks.gwtevents.proxyevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.PurchaseInitTask;

/**
 * Opens the sale screen with its initial state.
 */
public class PurchaseInitEvent extends GwtProxyEvent<PurchaseInitTask, PurchaseInitEvent.Handler> {

	public interface Handler extends EventHandler {
		void onPurchaseInit(PurchaseInitTask task);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	public PurchaseInitEvent(PurchaseInitTask task) {
		super(task);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onPurchaseInit(getEventTask());
	}
}
