/*
 * Declares how tiles are loaded and refreshed: a full initial or replacement set keyed by integer
 * group, a single tile, or one group's list, plus listeners for tile events, tile clearing and
 * long presses.
 */
package ru.vallera.viki.gwt.places.sale;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import ru.vallera.viki.gwt.core.client.dto.Tile;
import ru.vallera.viki.gwt.core.client.dto.TileSizeData;
import ru.vallera.viki.gwt.main.Manager;

/**
 * Управление плитками
 *
 */
public interface TilesManager extends Manager {
  void setInitialTiles (Map<Integer, List<Tile<?>>> tiles, int tilesCount, TileSizeData tileSizeData);

  void updateTile (Tile<?> tile);

  void updateTilesGroup (int groupCode, List<Tile<?>> tiles);

  void updateTiles (Map<Integer, List<Tile<?>>> tiles, int tilesCount, TileSizeData tileSizeData);

  void setTileEventListener (Consumer<Tile<?>> tileEventListener);

  void setTileClearListener (Consumer<Tile<?>> tileClearListener);

  void setLongPressHandler (Runnable longPressHandler);
}
