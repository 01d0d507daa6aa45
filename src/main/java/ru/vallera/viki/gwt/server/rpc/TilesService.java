/*
 * RPC contract for tile clicks, tile clears and long presses, plus fetching an UpdateTilesTask,
 * served at relative path TilesService.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import ru.vallera.viki.gwt.core.client.dto.Tile;
import ru.vallera.viki.gwt.core.client.tasks.UpdateTilesTask;

@RemoteServiceRelativePath("TilesService")
public interface TilesService extends RemoteService {

	/**
	 * Whole Tile objects are sent to the server, so their contents must be GWT-serializable.
	 */
	void fireTileClickEvent(Tile<?> clickedTile);

	void fireTileClearEvent(Tile<?> clearedTile);

	UpdateTilesTask getTiles();

	void fireLongPress();

	/**
	 * Caches the proxy created by GWT.create on the first synchronized call.
	 */
	class App {
		private static TilesServiceAsync ourInstance = null;

		public static synchronized TilesServiceAsync getInstance() {
			if (ourInstance == null) {
				ourInstance = GWT.create(TilesService.class);
			}
			return ourInstance;
		}
	}
}
