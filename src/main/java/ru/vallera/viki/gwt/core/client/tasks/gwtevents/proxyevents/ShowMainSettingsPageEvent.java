package ru.vallera.viki.gwt.core.client.tasks.gwtevents.proxyevents;

import com.google.gwt.event.shared.EventHandler;

import ru.vallera.viki.gwt.core.client.tasks.ShowMainSettingsPageTask;

/**
 * Opens the main settings page.
 */
public class ShowMainSettingsPageEvent extends GwtProxyEvent<ShowMainSettingsPageTask, ShowMainSettingsPageEvent.Handler> {

	public interface Handler extends EventHandler {
		void onShowMainSettingsPage(ShowMainSettingsPageTask task);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	public ShowMainSettingsPageEvent(ShowMainSettingsPageTask task) {
		super(task);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onShowMainSettingsPage(getEventTask());
	}
}
