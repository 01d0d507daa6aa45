/*
 * Tiles client that reports tile clicks, tile clears and long presses, supplies the
 * UpdateTilesTask, and takes a new tile list for one numbered group.
 */
package ru.vallera.viki.gwt.core.client.places;

import java.util.List;

import ru.vallera.viki.gwt.core.client.commons.HasEventSourceClient;
import ru.vallera.viki.gwt.core.client.dto.Tile;
import ru.vallera.viki.gwt.core.client.eventsources.TilesEventSource;
import ru.vallera.viki.gwt.core.client.tasks.UpdateTilesTask;

public interface TilesClient extends HasEventSourceClient<TilesEventSource> {

    void fireTileClickEvent(Tile<?> tile);

    void fireTileClearEvent(Tile<?> tile);

    void fireLongPress();

    UpdateTilesTask getTiles();

    void updateTilesGroup(int group, List<Tile<?>> tiles);
}
