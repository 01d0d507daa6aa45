package ru.vallera.pos.bank.datastruct;

import java.util.List;
import java.util.function.Supplier;

/**
 * Служебная операция банковского терминала (меню кассира, сверка итогов и т.п.): название для
 * кассира и действие, которое возвращает слипы для печати.
 */
public class BankOperation {

	private final String title;

	private final Supplier<List<List<String>>> action;

	public BankOperation(String title, Supplier<List<List<String>>> action) {
		this.title = title;
		this.action = action;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Выполняет операцию на терминале.
	 *
	 * @return слипы, которые нужно напечатать
	 */
	public List<List<String>> execute() {
		return action.get();
	}
}
