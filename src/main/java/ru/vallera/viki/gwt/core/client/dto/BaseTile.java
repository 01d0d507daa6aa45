package ru.vallera.viki.gwt.core.client.dto;

/**
 * Класс базового тайла. На его базе делаются другие тайлы (категории, заказы, товары... )
 */
public class BaseTile<T extends TileData> implements Tile<T>{
	private static final long serialVersionUID = 2903883854480862411L;
	
	T tileData;
	
	private int index;
	private int group;
	private int column;
	private int row;

	/**
	 * Leaves tileData null and group, column, row and index at 0. Calling isEmpty before data is
	 * set throws NullPointerException.
	 */
	public BaseTile() {
	}
	
	/**
	 * Создает базовый тайл.
	 * @param index  - инициализирует клиентский индекс
	 * @param tile - параметры и данные тайла.
	 */
	public BaseTile(int group, int column, int row, int index, T tile) {
		// The arguments come in the order group, column, row, index, not the order of the fields.
		this.group = group;
		this.column = column;
		this.row = row;
		this.index = index;
		this.tileData = tile;
	}

	/**
	 * Возвращает клиентский индекс тайла.
	 * @return Клиентский индекс.
	 */
	@Override
	public int getIndex() {
		return index;
	}

	/**
	 * Возвращает данные тайла, к примеру
	 * @return TileData - данные тайла.
	 */
	@Override
	public T getTileData() {
		return tileData;
	}

	/**
	 * Пересоздает текущий tile, инициализирует его пустым.
	 */
	@Override
	public void reset() {
		// Only the data is replaced; index, group, column and row keep their values.
		tileData = (T) new TileData();
	}

	/**
	 * Проверяет является ли клавиша свободной.
	 * @return {@link Boolean} - результат проверки.
	 */
	@Override
	public boolean isEmpty() {
		// A tile counts as empty when its data name is null or zero-length.
		return tileData.getName()==null || tileData.getName().length()==0;
	}

	@Override
	public int getRow() {
		return row;
	}

	@Override
	public void setRow(int row) {
		this.row = row;
	}

	@Override
	public int getColumn() {
		return column;
	}

	@Override
	public void setColumn(int column) {
		this.column = column;
	}
	@Override
	public String toString() {
		return "BaseTile{" +
				"group=" + group +
				", index=" + index +
				", column=" + column +
				", row=" + row +
				'}';
	}

	@Override
	public int getGroup() {
		return group;
	}

}
