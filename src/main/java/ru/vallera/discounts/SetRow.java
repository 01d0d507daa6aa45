package ru.vallera.discounts;

import java.io.Serializable;

/**
 * Строка набора товаров в условии акции: товар и его количество в наборе.
 */
public class SetRow implements Serializable {
	private static final long serialVersionUID = 1L;

	/** идентификатор товара */
	private String item;

	private long count;

	public SetRow() {
	}

	public SetRow(String item, long count) {
		this.item = item;
		this.count = count;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}
}
