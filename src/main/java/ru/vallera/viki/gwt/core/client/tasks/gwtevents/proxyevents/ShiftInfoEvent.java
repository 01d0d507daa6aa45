package ru.vallera.viki.gwt.core.client.tasks.gwtevents.proxyevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.ShiftInfoTask;

/**
 * Shows the shift information.
 */
public class ShiftInfoEvent extends GwtProxyEvent<ShiftInfoTask, ShiftInfoEvent.Handler> {

	public interface Handler extends EventHandler {
		void onShiftInfo(ShiftInfoTask task);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	public ShiftInfoEvent(ShiftInfoTask task) {
		super(task);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onShiftInfo(getEventTask());
	}
}
