package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.tasks.gwtevents.proxyevents.GwtProxyEvent;

/**
 * Тип для обозначения, что задание типа {@link TaskWithGwtEvent} имеет свой экземпляр {@link GwtProxyEvent}.
 *
 */
public interface TaskWithGwtProxyEvent extends TaskWithGwtEvent {

	/**
	 * Tasks with a proxy event get createGwtEvent for free. They must implement only
	 * createGwtProxyEvent.
	 */
	@Override
	default GwtEvent<?> createGwtEvent() {
		return createGwtProxyEvent();
	}

	GwtProxyEvent<?, ?> createGwtProxyEvent();
}
