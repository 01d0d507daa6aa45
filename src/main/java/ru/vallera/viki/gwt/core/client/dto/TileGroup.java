package ru.vallera.viki.gwt.core.client.dto;

import java.util.List;
import java.util.Objects;

public class TileGroup extends TileData {

  private Integer groupId;

  private List<Tile<?>> tiles;

  public Integer getGroupId() {
    return groupId;
  }

  public void setGroupId(final Integer groupId) {
    this.groupId = groupId;
  }

  public void setTiles(final List<Tile<?>> tiles) {
    this.tiles = tiles;
  }

  public List<Tile<?>> getTiles() {
    return tiles;
  }

  @Override
  public String toString() {
    return "TileGroup{" +
      "name='" + getName() +
      '\'' +
      (getImageBase64() != null ? ", withImage" : "") +
      '}';
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    // super.equals also requires the same runtime class and the same tile fields. After that groupId
    // is compared, and two null ids count as equal.
    if (!(o instanceof TileGroup)) return false;
    if (!super.equals(o)) return false;
    final TileGroup tileGroup = (TileGroup) o;
    return Objects.equals(groupId, tileGroup.groupId);
  }

  @Override
  public int hashCode() {
    // Hashes groupId only, matching the field that equals compares.
    return Objects.hash(groupId);
  }


}
