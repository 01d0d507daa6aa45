/*
 * Async twin of TilesService: void methods take AsyncCallback<Void>, and getTiles delivers its
 * UpdateTilesTask through its callback.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

import ru.vallera.viki.gwt.core.client.dto.Tile;
import ru.vallera.viki.gwt.core.client.tasks.UpdateTilesTask;

interface TilesServiceAsync {

	void fireTileClickEvent(Tile<?> tile, AsyncCallback<Void> callback);

	void fireLongPress(AsyncCallback<Void> callback);

	void fireTileClearEvent(Tile<?> tile, AsyncCallback<Void> callback);

	void getTiles(AsyncCallback<UpdateTilesTask> callback);

}
