package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.io.Serializable;

/**
 * Купюры одного номинала во внесении или изъятии: номинал (копейки) и количество.
 */
public class BankNote implements Serializable {
	private static final long serialVersionUID = 1L;

	/** номинал, копейки */
	private long value;

	/** количество; null - не задано */
	private Long count;

	public BankNote() {
	}

	public BankNote(long value, Long count) {
		this.value = value;
		this.count = count;
	}

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	@Override
	public String toString() {
		return "BankNote [value=" + value + ", count=" + count + "]";
	}
}
