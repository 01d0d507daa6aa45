/*
 * A tile whose content is a TileGroup, and which counts as empty while that group has no id. The
 * copy constructor takes the group, column, row and index from another tile but swaps in the given
 * TileGroup. reset replaces the content with a new TileGroup.
 */
package ru.vallera.viki.gwt.core.client.dto;

public class GroupTile extends BaseTile<TileGroup> {

    private static final long serialVersionUID = -9120671909391677281L;

    public GroupTile() {
        super();
    }

    public GroupTile(int group, int column, int row, int index, TileGroup tileData) {
        super(group, column, row, index, tileData);
    }

    /**
     * Copies only the position fields from original, and does not copy its tile data.
     */
    public GroupTile(Tile<?> original, TileGroup group) {
        this(original.getGroup(), original.getColumn(), original.getRow(), original.getIndex(), group);
    }

    @Override
    public boolean isEmpty() {
        // This reads the tile data without a null check, so the tile data must be set before
        // isEmpty is called.
        return getTileData().getGroupId() == null;
    }

    @Override
    public void reset() {
        // Writes the inherited tileData field directly, and isEmpty then depends on the groupId
        // that a new TileGroup carries.
        this.tileData = new TileGroup();
    }

    @Override
    public String toString() {
        return "GroupTile{" +
                "group=" + getGroup() +
                ", index=" + getIndex() +
                ", column=" + getColumn() +
                ", row=" + getRow() +
                ", tileData=" + getTileData() +
                '}';
    }
}
