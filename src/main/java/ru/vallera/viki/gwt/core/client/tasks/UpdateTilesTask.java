package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.dto.TilesInfo;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.UpdateTilesEvent;

/**
 * Заменить все плитки быстрого выбора товаров.
 */
public class UpdateTilesTask extends Task<TilesInfo> implements TaskWithGwtEvent {

	public UpdateTilesTask() {
	}

	public UpdateTilesTask(TilesInfo info) {
		setInfo(info);
	}

	@Override
	public GwtEvent<?> createGwtEvent() {
		return new UpdateTilesEvent(this);
	}
}
