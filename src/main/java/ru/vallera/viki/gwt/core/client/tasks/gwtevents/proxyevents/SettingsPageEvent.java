package ru.vallera.viki.gwt.core.client.tasks.gwtevents.proxyevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.ShowSettingsPageTask;

/**
 * Opens a settings page.
 */
public class SettingsPageEvent extends GwtProxyEvent<ShowSettingsPageTask, SettingsPageEvent.Handler> {

	public interface Handler extends EventHandler {
		void onSettingsPage(ShowSettingsPageTask task);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	public SettingsPageEvent(ShowSettingsPageTask task) {
		super(task);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onSettingsPage(getEventTask());
	}
}
