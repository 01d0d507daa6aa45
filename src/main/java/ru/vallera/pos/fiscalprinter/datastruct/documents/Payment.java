package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.util.Arrays;
import java.util.List;

/**
 * One payment line of a receipt: amount, payment type index and name, and whether change may be
 * given.
 */
public class Payment{
	//Фактическая сумма оплаты
	private long sum;

	//Индекс типа оплаты
	private int indexPayment;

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

	public int getIndexPayment() {
		return indexPayment;
	}
	public void setIndexPayment(int indexPayment) {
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

	/**
	 * Фискальные индексы видов оплаты: 0 - наличные, 1 - безналичные, 13 - предоплата (аванс),
	 * 14 - постоплата (кредит), 15 - встречное предоставление.
	 */
	private static final int[] FISCAL_INDEXES = {0, 1, 13, 14, 15};

	/**
	 * @return все виды оплаты, которые различает ФН, по одному на фискальный индекс
	 */
	public static List<Payment> getAvailablePayments() {
		Payment[] result = new Payment[FISCAL_INDEXES.length];
		String[] names = {"НАЛИЧНЫМИ", "БЕЗНАЛИЧНЫМИ", "ПРЕДВАРИТЕЛЬНАЯ ОПЛАТА (АВАНС)", "ПОСЛЕДУЮЩАЯ ОПЛАТА (КРЕДИТ)", "ИНАЯ ФОРМА ОПЛАТЫ"};
		for (int i = 0; i < result.length; i++) {
			result[i] = new Payment(names[i], i == 0);
			result[i].setIndexPayment(FISCAL_INDEXES[i]);
		}
		return Arrays.asList(result);
	}

	/**
	 * @return номер вида оплаты в драйвере АТОЛ плюс один (1 - наличные ... 5 - встречное
	 * предоставление) или 0 для индекса, которого ФН не знает
	 */
	public int getAtolIndexPayment() {
		for (int i = 0; i < FISCAL_INDEXES.length; i++) {
			if (FISCAL_INDEXES[i] == indexPayment) {
				return i + 1;
			}
		}
		return 0;
	}
}
