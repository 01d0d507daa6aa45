/*
 * Immutable pair of a chosen tile type and an optional group name; the one-argument constructor
 * leaves the group name null, so callers must allow for a null getGroupName.
 */
package ru.vallera.viki.core.scenarios.catalog;

import ru.vallera.viki.catalog.tiles.TileType;

public class SelectTileTypeResult {
    private final TileType tileType;
    private final String groupName;

    public SelectTileTypeResult(TileType tileType, String groupName) {
        this.tileType = tileType;
        this.groupName = groupName;
    }

    public SelectTileTypeResult(TileType tileType) {
        this(tileType, null);
    }

    public TileType getTileType() {
        return tileType;
    }

    public String getGroupName() {
        return groupName;
    }
}
