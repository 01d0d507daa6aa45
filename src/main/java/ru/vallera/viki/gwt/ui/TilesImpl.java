/*
 * Bridges the tile screen and its event source: the initial tile layout is parked in a named
 * awaiter until a caller fetches it, while later tile, group and full-layout changes are wrapped
 * in task objects and pushed through the event source. Click, clear and long-press callbacks are
 * stored here and fired from the UI side.
 */
package ru.vallera.viki.gwt.ui;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.executors.VikiValueAwaiter;
import ru.vallera.viki.gwt.core.client.dto.Tile;
import ru.vallera.viki.gwt.core.client.dto.TileInfo;
import ru.vallera.viki.gwt.core.client.dto.TileSizeData;
import ru.vallera.viki.gwt.core.client.dto.TilesGroupInfo;
import ru.vallera.viki.gwt.core.client.dto.TilesInfo;
import ru.vallera.viki.gwt.core.client.eventsources.TilesEventSource;
import ru.vallera.viki.gwt.core.client.tasks.UpdateTileTask;
import ru.vallera.viki.gwt.core.client.tasks.UpdateTilesGroupTask;
import ru.vallera.viki.gwt.core.client.tasks.UpdateTilesTask;
import ru.vallera.viki.gwt.main.HasEventSourceClientImpl;
import ru.vallera.viki.gwt.places.sale.Tiles;

class TilesImpl extends HasEventSourceClientImpl<TilesEventSource> implements Tiles {
	private static final Logger log = LoggerFactory.getLogger(TilesImpl.class);
	/**
	 * Holds the initial layout; getTiles blocks on it until setInitialTiles has supplied a value.
	 */
	private final VikiValueAwaiter<UpdateTilesTask> tilesAwaiter = new VikiValueAwaiter<>("tilesAwaiter");
	private Consumer<Tile<?>> tileEventListener;
	private Consumer<Tile<?>> tileClearListener;
	private Runnable longPressHandler;

	public void fireTileClickEvent(Tile<?> tile) {
		// Requires setTileEventListener to have been called first; unlike fireLongPress there is
		// no null check here.
		tileEventListener.accept(tile);
	}

	public void fireTileClearEvent(Tile<?> tile) {
		tileClearListener.accept(tile);
	}

	public void fireLongPress() {
		if (longPressHandler != null) {
			longPressHandler.run();
		}
	}

	@Override
	public void setTileEventListener(Consumer<Tile<?>> listener) {
		this.tileEventListener = listener;
	}

	@Override
	public void setTileClearListener(Consumer<Tile<?>> listener) {
		this.tileClearListener = listener;
	}

	@Override
	public void setLongPressHandler(Runnable longPressHandler) {
		this.longPressHandler = longPressHandler;
	}

	@Override
	public void setInitialTiles(Map<Integer, List<Tile<?>>> initialTiles, int tilesPerGroup,
								TileSizeData tileSizeData) {
		tilesAwaiter.set(new UpdateTilesTask(new TilesInfo(initialTiles, tilesPerGroup, tileSizeData)));
	}

	public UpdateTilesTask getTiles() {
		log.debug("getTiles()");
		UpdateTilesTask result = null;
		try{
			// The assignment inside return lets the finally block log the value; if waiting fails,
			// result is still null and null is logged.
			return result = tilesAwaiter.waitFor();
		} finally {
			log.debug("getTiles() is\n\t{}", result);
		}
	}

	@Override
	public void updateTile(Tile<?> tile) {
		UpdateTileTask event = new UpdateTileTask();
		event.setInfo(new TileInfo(tile));
		// Individual tile changes go to the event source directly rather than through the awaiter,
		// which is only used for the initial layout.
		getEventSourceSync().updateTile(event);
	}

	@Override
	public void updateTilesGroup(int groupId, List<Tile<?>> tiles) {
		log.debug("updateTilesGroup({}, {})", groupId, tiles);
		UpdateTilesGroupTask event = new UpdateTilesGroupTask();
		event.setInfo(new TilesGroupInfo(groupId, tiles));
		getEventSourceSync().updateTilesGroup(event);
		log.debug("Event has sent for updateTilesGroup(\n\t{},\n\t{})", groupId, tiles);
	}

	@Override
	public void updateTiles(Map<Integer, List<Tile<?>>> initialTiles, int tilesPerGroup, TileSizeData tileSizeData) {
		// Unlike setInitialTiles, this pushes a replacement layout to the event source instead of
		// storing it for getTiles.
		UpdateTilesTask event = new UpdateTilesTask();
		event.setInfo(new TilesInfo(initialTiles, tilesPerGroup, tileSizeData));
		getEventSourceSync().updateTiles(event);
	}
}
