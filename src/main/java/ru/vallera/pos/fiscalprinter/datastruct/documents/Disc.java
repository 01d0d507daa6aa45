package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.io.Serializable;

/**
 * Скидка на позицию или чек для печати: вид (процент или сумма), название и величина.
 */
public class Disc implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	private DiscType type;

	private String name;

	/** процент или сумма в копейках, в зависимости от вида */
	private long value;

	public Disc() {
	}

	public Disc(DiscType type, String name, long value) {
		this.type = type;
		this.name = name;
		this.value = value;
	}

	public DiscType getType() {
		return type;
	}

	public void setType(DiscType type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}

	@Override
	public Disc clone() {
		try {
			return (Disc) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return "Disc [type=" + type + ", name=" + name + ", value=" + value + "]";
	}
}
