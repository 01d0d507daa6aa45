/*
 * Holds the sales, return, turnover and discount totals of a department, split into cash and
 * cashless, plus a flag for a summary report. It only stores values through getters and setters
 * and computes nothing. Every amount is a nullable Long, so callers that unbox one must check for
 * null.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

public class DepartmentSubreport{
	/**
	 * This flag is only stored; nothing here reads or derives totals from it.
	 */
	private boolean isSummaryReport;
	private Long departNumber;
	private Long sumSaleCash;
	private Long sumSaleCashless;
	private Long sumReturnCash;
	private Long sumReturnCashless;
	private Long turnoverCash;
	private Long turnoverCashless;
	/**
	 * Totals are kept as given. Nothing checks that they equal the sum of the cash and cashless
	 * parts.
	 */
	private Long totalSumSale;
	private Long totalSumReturn;
	private Long totalDiscountSum;
	private Long totalTurnover;
	private Long totalDiscountSumReturn;
	
	public boolean isSummaryReport() {
		return isSummaryReport;
	}
	public void setSummaryReport(boolean isSummaryReport) {
		this.isSummaryReport = isSummaryReport;
	}
	public Long getDepartNumber() {
		return departNumber;
	}
	public void setDepartNumber(Long departNumber) {
		this.departNumber = departNumber;
	}
	public Long getSumSaleCash() {
		return sumSaleCash;
	}
	public void setSumSaleCash(Long sumSaleCash) {
		this.sumSaleCash = sumSaleCash;
	}
	public Long getSumSaleCashless() {
		return sumSaleCashless;
	}
	public void setSumSaleCashless(Long sumSaleCashless) {
		this.sumSaleCashless = sumSaleCashless;
	}
	public Long getSumReturnCash() {
		return sumReturnCash;
	}
	public void setSumReturnCash(Long sumReturnCash) {
		this.sumReturnCash = sumReturnCash;
	}
	public Long getSumReturnCashless() {
		return sumReturnCashless;
	}
	public void setSumReturnCashless(Long sumReturnCashless) {
		this.sumReturnCashless = sumReturnCashless;
	}
	
	public Long getTotalSumSale() {
		return totalSumSale;
	}
	public void setTotalSumSale(Long totalSumSale) {
		this.totalSumSale = totalSumSale;
	}
	public Long getTotalSumReturn() {
		return totalSumReturn;
	}
	public void setTotalSumReturn(Long totalSumReturn) {
		this.totalSumReturn = totalSumReturn;
	}
	
	public void setTotalDiscountSum(Long totalDiscountSum){
		this.totalDiscountSum = totalDiscountSum;
	}
	
	public Long getTotalDiscountSum(){
		return totalDiscountSum;
	}
	
	public void setTurnoverCash(Long turnoverCash) {
		this.turnoverCash = turnoverCash;
	}
	
	public Long getTurnoverCash() {
		return turnoverCash;
	}
	
	public void setTurnoverCashless(Long turnoverCashless) {
		this.turnoverCashless = turnoverCashless;
	}
	
	public Long getTurnoverCashless() {
		return turnoverCashless;
	}
	
	public void setTotalTurnover(Long totalTurnover) {
		this.totalTurnover = totalTurnover;
	}
	
	public Long getTotalTurnover() {
		return totalTurnover;
	}
	
	public void setTotalDiscountSumReturn(Long totalDiscountSumReturn) {
		this.totalDiscountSumReturn = totalDiscountSumReturn;
	}
	
	public Long getTotalDiscountSumReturn() {
		return totalDiscountSumReturn;
	}
}
