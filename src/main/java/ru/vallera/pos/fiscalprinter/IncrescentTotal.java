/*
 * Running sale and return totals that start at zero and grow through addSale and addReturn.
 */
package ru.vallera.pos.fiscalprinter;

public class IncrescentTotal {

	Long sale = 0L;
	Long retrn = 0L;
	
	public Long getSale() {
		return sale;
	}
	
	public void setSale(Long sale) {
		this.sale = sale;
	}
	
	public Long getReturn() {
		return retrn;
	}
	
	public void setReturn(Long retrn) {
		this.retrn = retrn;
	}
	
	public void addSale(long sale){
		this.sale += sale;
	}
	
	public void addReturn(long retrn){
		this.retrn += retrn;
	}
	
	/**
	 * Passing null here makes a later addSale or addReturn throw NullPointerException on unboxing.
	 */
	public IncrescentTotal(Long sale, Long retrn) {
		super();
		this.sale = sale;
		this.retrn = retrn;
	}
	
	public IncrescentTotal() {
		super();
	}

	
}
