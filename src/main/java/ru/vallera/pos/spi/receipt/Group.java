package ru.vallera.pos.spi.receipt;

/**
 * Иерархическая группа товаров
 */
public interface Group {

	/**
	 * Поле нужно, чтобы можно было идентифицировать группу в рамках устройства
	 * @return уникальный код группы товаров
	 */
	public String getCode();

	/**
	 * Название группы
	 */
	public default String getName() {
		// Only the code is required. Because the default parent is null, walking up getSuperGroup
		// always ends at null.
		return null;
	}

	/**
	 * Родительская группа
	 */
	public default Group getSuperGroup() {
		return null;
	}
}
