/*
 * Tile that holds a TileProduct at a given group, column, row and index.
 */
package ru.vallera.viki.gwt.core.client.dto;

public class ProductTile extends BaseTile<TileProduct> {
	
	private static final long serialVersionUID = -6022035793091169249L;
	
	public ProductTile() {
	}
	
	public ProductTile(int group, int column, int row, int index, TileProduct tile) {
		super(group, column, row, index, tile);
	}
	
	/**
	 * Copies the placement of any tile but replaces its data with the given product.
	 */
	public ProductTile(Tile<?> original, TileProduct product) {
		this(original.getGroup(), original.getColumn(), original.getRow(), original.getIndex(), product);
	}
	
	/**
	 * Resetting puts a fresh empty TileProduct in place of the old data rather than null.
	 */
	@Override
	public void reset() {
		tileData = new TileProduct();
	}

	@Override
	public String toString() {
		return "ProductTile{" +
				"group=" + getGroup() +
				", index=" + getIndex() +
				", column=" + getColumn() +
				", row=" + getRow() +
				", tileData=" + getTileData() +
				'}';
	}
	
}
