package ru.vallera.pos.spi.receipt;

/**
 * Тип фискальной/нефискальной операции по кассе
 *
 */
public enum CashOperation {
	/**
	 * Приход в кассу
	 */
	INCOME,
	/**
	 * Расход из кассы
	 */
	EXPENSE
}
