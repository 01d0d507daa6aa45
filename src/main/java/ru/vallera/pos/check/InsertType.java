package ru.vallera.pos.check;

/**
 * Способ, которым позиция добавлена в чек. Хранится в позиции по порядковому номеру: новые
 * значения добавлять только в конец.
 */
public enum InsertType {
	Scanner('S', 1),          // сканер штрихкода
	Manual('H', 7),           // товар введен вручную
	Menu('M', 8),             // быстрое меню
	Directory('D', 5),        // справочник товаров
	BarcodeByHand('B', 2),    // штрихкод введен вручную
	DirectoryByPrice('P', 6), // справочник по цене
	Key('K', 4),              // поиск по коду товара
	Article('A', 3),          // поиск по артикулу
	ByPrice('C', 9),          // свободная цена
	Kabinet('W', 10),         // из личного кабинета
	External('E', 11);        // внешняя система

	private final char symbol;
	private final int priority;

	InsertType(char symbol, int priority) {
		this.symbol = symbol;
		this.priority = priority;
	}

	/**
	 * @return символ способа добавления для документа ФР
	 */
	public char getSymbol() {
		return symbol;
	}

	/**
	 * @return приоритет при поиске товара: меньшее значение важнее
	 */
	public int getPriority() {
		return priority;
	}

	public boolean isByBarcode() {
		return this == Scanner || this == BarcodeByHand;
	}

	public boolean isByArticle() {
		return this == Article;
	}
}
