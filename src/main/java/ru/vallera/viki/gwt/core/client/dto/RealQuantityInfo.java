package ru.vallera.viki.gwt.core.client.dto;

/**
 * Данные диалога ввода фактического количества позиции ЕГАИС: к числовому диалогу добавлено
 * название позиции.
 */
public class RealQuantityInfo extends BaseNumericInfo {

	private String name;

	public String getName() {
		return name;
	}

	public RealQuantityInfo setName(String name) {
		this.name = name;
		return this;
	}

	@Override
	public String toString() {
		return super.toString() + " [child: RealQuantityInfo{name='" + name + "'}]";
	}
}
