/*
 * A placeholder tile at a grid position that carries TileData.EMPTY_TILE. It always reports itself
 * as empty, and reset leaves it unchanged.
 */
package ru.vallera.viki.gwt.core.client.dto;

public class EmptyTile extends BaseTile<TileData> {

    private static final long serialVersionUID = -3249958218851540722L;

    public EmptyTile() {
    }

    public EmptyTile(int group, int column, int row, int index) {
        super(group, column, row, index, TileData.EMPTY_TILE);
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void reset() {
    }

    @Override
    public String toString() {
        return "EmptyTile{" +
                "group=" + getGroup() +
                ", index=" + getIndex() +
                ", column=" + getColumn() +
                ", row=" + getRow() +
                '}';
    }
}
