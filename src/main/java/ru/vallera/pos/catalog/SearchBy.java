package ru.vallera.pos.catalog;

/**
 * Как искать товар в каталоге по наименованию.
 */
public enum SearchBy {
	CONTAINS("Наименование содержит строку"),
	STARTS_WITH("Наименование начинается со строки");

	private final String description;

	SearchBy(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
