package ru.vallera.pos.fiscalprinter.datastruct.documents;

/**
 * Итоги смены по одному отделу: продажи и возвраты (суммы - копейки).
 */
public class DepartmentReport extends FiscalDocument {

	private static final long serialVersionUID = 1L;

	private long departNumber;
	private long countSale;
	private long sumSale;
	private long countReturn;
	private long sumReturn;

	public DepartmentReport() {
	}

	public DepartmentReport(long departNumber, long countSale, long sumSale, long countReturn, long sumReturn) {
		this.departNumber = departNumber;
		this.countSale = countSale;
		this.sumSale = sumSale;
		this.countReturn = countReturn;
		this.sumReturn = sumReturn;
	}

	public long getDepartNumber() {
		return departNumber;
	}

	public long getCountSale() {
		return countSale;
	}

	public long getSumSale() {
		return sumSale;
	}

	public long getCountReturn() {
		return countReturn;
	}

	public long getSumReturn() {
		return sumReturn;
	}

	/**
	 * @return выручка отдела: продажи за вычетом возвратов
	 */
	public long getTotal() {
		return sumSale - sumReturn;
	}
}
