/*
 * Carries every tile list keyed by an integer, with a per-group tile count and size data, as an
 * Info payload. The fields are set only through the three-argument constructor, so the no-argument
 * form leaves them null or zero.
 */
package ru.vallera.viki.gwt.core.client.dto;

import java.util.List;
import java.util.Map;

public class TilesInfo extends Info {

    private Map<Integer, List<Tile<?>>> tileList;
    private int tilePerGroup;

    private TileSizeData tileSizeData;

    public TilesInfo() {
    }

    public TilesInfo(final Map<Integer, List<Tile<?>>> tileList, final int tilesPerGroup, final TileSizeData tileSizeData) {
        this.tileList = tileList;
        // The parameter is named tilesPerGroup, but the field and its getter use tilePerGroup.
        this.tilePerGroup = tilesPerGroup;
        this.tileSizeData = tileSizeData;
    }

    public Map<Integer, List<Tile<?>>> getTileList() {
        return tileList;
    }

    @Override
    public String toString() {
        // Prints the whole map, so each tile's own toString appears, while the count and the size
        // data are left out.
        return "TilesInfo{" +
                "tileList=" + tileList +
                '}';
    }

    public int getTilePerGroup() {
        return tilePerGroup;
    }

    public TileSizeData getTileSizeData() {
        return tileSizeData;
    }
}
