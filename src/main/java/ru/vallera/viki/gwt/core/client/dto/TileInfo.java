/*
 * Wraps one tile of any data type for transfer; toString shows that tile.
 */
package ru.vallera.viki.gwt.core.client.dto;

/**
 * Информация о тайле.
 */
public class TileInfo extends Info {

  private Tile<?> tile;

  public TileInfo(final Tile<?> tile) {
    this.tile = tile;
  }

  /**
   * No-argument constructor; the tile stays null.
   */
  public TileInfo() {
  }

  public Tile<?> getTile() {
    return tile;
  }

  @Override
  public String toString() {
    return "TileInfo{" +
      "tile=" + tile +
      '}';
  }
}
