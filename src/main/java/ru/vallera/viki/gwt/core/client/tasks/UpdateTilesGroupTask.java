package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.dto.TilesGroupInfo;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.UpdateTilesGroupEvent;

/**
 * Заменить плитки одной группы быстрого выбора товаров.
 */
public class UpdateTilesGroupTask extends Task<TilesGroupInfo> implements TaskWithGwtEvent {

	@Override
	public GwtEvent<?> createGwtEvent() {
		return new UpdateTilesGroupEvent(this);
	}
}
