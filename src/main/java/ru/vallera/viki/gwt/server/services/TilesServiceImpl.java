package ru.vallera.viki.gwt.server.services;

import ru.vallera.viki.gwt.core.client.commons.GwtUIClient;
import ru.vallera.viki.gwt.core.client.dto.Tile;
import ru.vallera.viki.gwt.core.client.eventsources.TilesEventSource;
import ru.vallera.viki.gwt.core.client.places.TilesClient;
import ru.vallera.viki.gwt.core.client.tasks.UpdateTileTask;
import ru.vallera.viki.gwt.core.client.tasks.UpdateTilesGroupTask;
import ru.vallera.viki.gwt.core.client.tasks.UpdateTilesTask;
import ru.vallera.viki.gwt.server.rpc.TilesService;

/**
 * Tile clicks go from the UI to the fast tiles client; tile updates are pushed to the UI as events.
 */
public class TilesServiceImpl extends EventSourceService<TilesClient, TilesEventSource> implements TilesService,
        TilesEventSource {

    public TilesServiceImpl() {
        super(GwtUIClient::getFastTilesClient);
    }

    @Override
    protected TilesEventSource getInvoker() {
        return this;
    }

    @Override
    public void fireTileClickEvent(Tile<?> clickedTile) {
        getClientSync().fireTileClickEvent(clickedTile);
    }

    @Override
    public void fireTileClearEvent(Tile<?> clearedTile) {
        getClientSync().fireTileClearEvent(clearedTile);
    }

    /**
     * Blocks until the initial tiles are set.
     */
    @Override
    public UpdateTilesTask getTiles() {
        return getClientSync().getTiles();
    }

    @Override
    public void fireLongPress() {
        getClientSync().fireLongPress();
    }

    @Override
    public void updateTile(UpdateTileTask task) {
        sendEvent(task);
    }

    @Override
    public void updateTilesGroup(UpdateTilesGroupTask task) {
        sendEvent(task);
    }

    @Override
    public void updateTiles(UpdateTilesTask task) {
        sendEvent(task);
    }
}
