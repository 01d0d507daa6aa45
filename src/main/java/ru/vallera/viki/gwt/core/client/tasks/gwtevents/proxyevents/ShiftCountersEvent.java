package ru.vallera.viki.gwt.core.client.tasks.gwtevents.proxyevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.ShiftCountersTask;

/**
 * Shows the shift counters.
 */
public class ShiftCountersEvent extends GwtProxyEvent<ShiftCountersTask, ShiftCountersEvent.Handler> {

	public interface Handler extends EventHandler {
		void onShiftCounters(ShiftCountersTask task);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	public ShiftCountersEvent(ShiftCountersTask task) {
		super(task);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onShiftCounters(getEventTask());
	}
}
