package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.dto.TileInfo;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.UpdateTileEvent;

/**
 * Обновить итоговую плашку, с указанием итоговой суммы по чеку.
 *
 */
public class UpdateTileTask extends Task<TileInfo> implements TaskWithGwtEvent {

	/**
	 * Each call returns a new event that wraps this task.
	 */
	@Override
	public GwtEvent createGwtEvent() {
		return new UpdateTileEvent(this);
	}

}
