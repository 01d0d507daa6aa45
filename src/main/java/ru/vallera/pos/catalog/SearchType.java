package ru.vallera.pos.catalog;

/**
 * Поля, по которым кассир ищет товар в каталоге.
 */
public enum SearchType {
	BARCODE("Штрихкод", "штрихкод"),
	BARCODE_LIKE("Часть штрихкода", "штрихкод"),
	ITEM("Код товара", "код"),
	ITEM_LIKE("Часть кода товара", "код"),
	ARTICLE("Артикул", "артикул"),
	ARTICLE_LIKE("Часть артикула", "артикул"),
	NAME_LIKE("Наименование", "наименование"),
	PRICE("Цена", "цена");

	private final String description;
	private final String hint;

	SearchType(String description, String hint) {
		this.description = description;
		this.hint = hint;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * @return подсказка для строки поиска
	 */
	public String getHint() {
		return hint;
	}
}
