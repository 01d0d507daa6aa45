package ru.vallera.pos.cards.plastek;

import java.io.Serializable;

/**
 * Purchase good information.
 *
 */
public class Good implements Serializable {
	/**
	 * Public fields and an empty constructor allow filling field by field. The three-argument
	 * constructor sets all of them at once.
	 */
	private static final long serialVersionUID = -7648583292220361420L;

	/**
	 * Creates empty instance.
	 */
	public Good() {
	}

	/**
	 * Creates full instance.
	 * 
	 * @param barcode
	 *            good barcode
	 * @param count
	 *            good count
	 * @param price
	 *            good price
	 */
	public Good(String barcode, int count, long price) {
		// price is a long and count is an int, matching the public fields below.
		this.price = price;
		this.barcode = barcode;
		this.count = count;
	}

	/**
	 * Itemized good price.
	 */
	public long price;

	/**
	 * Item barcode.
	 */
	public String barcode;

	/**
	 * Good count.
	 */
	public int count;
}
