package ru.vallera.viki.gwt.core.client.tasks.gwtevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.dto.LoaderTask;

/**
 * Shows the loader screen.
 */
public class LoaderEvent extends AbstractEvent<LoaderTask, LoaderEvent.Handler> {

	public interface Handler extends EventHandler {
		void onLoader(LoaderTask task);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	public LoaderEvent(LoaderTask task) {
		super(task);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onLoader(getEventTask());
	}
}
