package ru.vallera.pos.fiscalprinter.datastruct.documents;

/**
 * One payment line of a receipt: amount, payment type index and name, and whether change may be
 * given.
 */
public class Payment{
	//Фактическая сумма оплаты
	private long sum;

	//Индекс типа оплаты
	private long indexPayment;

	// 	Наименование данного типа оплаты
	private String paymentType;

	//Возможность выдачи сдачи по данному типу оплаты
	private boolean containsChange;


	public Payment() {
		super();
	}

	/**
	 * The index and sum stay 0 until set.
	 */
	public Payment(String paymentName, boolean containsChange) {
		super();
		this.paymentType = paymentName;
		this.containsChange = containsChange;
	}

	public long getIndexPayment() {
		return indexPayment;
	}
	public void setIndexPayment(long indexPayment) {
		this.indexPayment = indexPayment;
	}
	public long getSum() {
		return sum;
	}
	public void setSum(long sum) {
		this.sum = sum;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(String paymentName) {
		this.paymentType = paymentName;
	}
	public boolean isContainsChange() {
		return containsChange;
	}
	public void setContainsChange(boolean containsChange) {
		this.containsChange = containsChange;
	}



}
