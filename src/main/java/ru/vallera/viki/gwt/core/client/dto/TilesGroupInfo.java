/*
 * Carries one group of tiles under an integer group id as an Info payload; only the two-argument
 * constructor sets the fields, so the no-argument form leaves the list null.
 */
package ru.vallera.viki.gwt.core.client.dto;

import java.util.List;

public class TilesGroupInfo extends Info {

    private int groupId;
    private List<Tile<?>> tiles;

    public TilesGroupInfo() {
    }

    public TilesGroupInfo(final int groupId, final List<Tile<?>> tiles) {
        this.groupId = groupId;
        this.tiles = tiles;
    }

    public int getGroupId() {
        return groupId;
    }

    public List<Tile<?>> getTiles() {
        return tiles;
    }

    @Override
    public String toString() {
        // Prints only the group id and leaves the tiles out.
        return "TilesGroupInfo{" +
                "groupId=" + groupId +
                '}';
    }
}
