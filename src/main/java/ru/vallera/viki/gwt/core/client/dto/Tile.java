/*
 * Contract for a grid tile carrying typed TileData: its index, group, row and column position,
 * whether it is empty, and a reset.
 */
package ru.vallera.viki.gwt.core.client.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

public interface Tile<T extends TileData> extends IsSerializable, Serializable {

  int getIndex();

  int getGroup();

  /**
   * Пустой ли тайл
   *
   * @return true - если кончились позиции для отображения
   */
  boolean isEmpty();

  /**
   * Plain negation of isEmpty.
   */
  default boolean notEmpty() {
    return !isEmpty();
  }

  int getRow();

  int getColumn();

  void setRow(int row);

  void setColumn(int column);

  T getTileData();

  void reset();

}
