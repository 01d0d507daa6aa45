/*
 * Declares tile refresh callbacks at three scopes, each driven by its own task type: a single
 * tile, one group of tiles, and all tiles.
 */
package ru.vallera.viki.gwt.core.client.eventsources;

import ru.vallera.viki.gwt.core.client.tasks.UpdateTileTask;
import ru.vallera.viki.gwt.core.client.tasks.UpdateTilesGroupTask;
import ru.vallera.viki.gwt.core.client.tasks.UpdateTilesTask;

public interface TilesEventSource extends EventSource {

    void updateTile(UpdateTileTask mobile);

    void updateTilesGroup(UpdateTilesGroupTask task);

    void updateTiles(UpdateTilesTask update);
}
