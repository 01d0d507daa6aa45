/*
 * Names a payment kind by its index and display name. Two instances are equal when both the name
 * and the index match, with the name compared null-safely, so it can serve as a map or set key.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

import org.apache.commons.lang.StringUtils;

public class PaymentType {

	// Наименование данного типа оплаты
	private String name;
	// Номер данного типа оплаты
	private long indexPayment;

	public PaymentType() {
	}

	public PaymentType(long indexPayment, String name) {
		this.indexPayment = indexPayment;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getIndexPayment() {
		return indexPayment;
	}

	public void setIndexPayment(long indexPayment) {
		this.indexPayment = indexPayment;
	}

	@Override
	public boolean equals(Object o){
		return o == this || o instanceof PaymentType &&
				StringUtils.equals(((PaymentType) o).getName(), this.name) &&
				this.indexPayment == ((PaymentType) o).indexPayment;
	}

	@Override
	public int hashCode() {
		// Combines the name's hash with the long index folded to an int by XOR of its high and low
		// halves, matching equals.
		int result = name != null ? name.hashCode() : 0;
		return 31 * result + (int) (indexPayment ^ (indexPayment >>> 32));
	}

	@Override
	public String toString(){
		return "PaymentType[name=" + name + ", index=" + indexPayment + "]";
	}
}
