package ru.vallera.pos.fiscalprinter.datastruct.state;

import java.util.ArrayList;
import java.util.List;

/**
 * Состояние фискального регистратора и пояснения к нему. Новый объект - нормальное состояние.
 */
public class StatusFP {

	public enum Status {
		NORMAL,
		OPEN_COVER,
		END_PAPER,
		SHIFT_IS_OVER,
		OPERATION_LOCKED,
		FATAL
	}

	private Status status = Status.NORMAL;

	private List<String> descriptions = new ArrayList<>();

	public static StatusFP normalStatus() {
		return new StatusFP();
	}

	/**
	 * Работа с ФР заблокирована другой операцией.
	 */
	public static StatusFP operationLocked() {
		return new StatusFP().setStatus(Status.OPERATION_LOCKED);
	}

	public Status getStatus() {
		return status;
	}

	public StatusFP setStatus(Status status) {
		this.status = status;
		return this;
	}

	/**
	 * @return изменяемый список пояснений
	 */
	public List<String> getDescriptions() {
		return descriptions;
	}

	public StatusFP setDescriptions(List<String> descriptions) {
		this.descriptions = new ArrayList<>(descriptions);
		return this;
	}

	/**
	 * @return все пояснения через перевод строки
	 */
	public String getAllDescription() {
		return String.join("\n", descriptions);
	}

	@Override
	public String toString() {
		return "StatusFP{status=" + status + ", descriptions=" + descriptions + '}';
	}
}
