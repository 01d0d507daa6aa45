/*
 * Holds one cashier's cash-in and cash-out counts and sums for a shift, with tab number, name and
 * shift open and close dates; CashierReportData copies the four counters into its result row.
 */
package ru.vallera.pos.check.reports;

import java.util.Date;

public class CashInOutReportRow {
	private String tabNum;
	private Long countCashIn = 0L;
	private Long countCashOut = 0L;
	private Long sumCashIn = 0L;
	private Long sumCashOut = 0L;
	private String cashierName;
	private Date shiftOpen;
	private Date shiftClosed;

	public String getTabNum () {
		return tabNum;
	}

	public void setTabNum (String tabNum) {
		this.tabNum = tabNum;
	}

	/**
	 * Each counter getter reads a null field as 0, so after setCountCashIn(null) a caller such as
	 * CashierReportData still gets a number; counters start at 0L.
	 */
	public Long getCountCashIn () {
		return countCashIn == null ? 0 : countCashIn;
	}

	public void setCountCashIn (Long countCashIn) {
		this.countCashIn = countCashIn;
	}

	public Long getCountCashOut () {
		return countCashOut == null ? 0 : countCashOut;
	}

	public void setCountCashOut (Long countCashOut) {
		this.countCashOut = countCashOut;
	}

	public Long getSumCashIn () {
		return sumCashIn == null ? 0 : sumCashIn;
	}

	public void setSumCashIn (Long sumCashIn) {
		this.sumCashIn = sumCashIn;
	}

	public Long getSumCashOut () {
		return sumCashOut == null ? 0 : sumCashOut;
	}

	public void setSumCashOut (Long sumCashOut) {
		this.sumCashOut = sumCashOut;
	}

	public String getCashierName () {
		return cashierName;
	}

	public void setCashierName (String cashierName) {
		this.cashierName = cashierName;
	}

	public Date getShiftOpen () {
		return shiftOpen;
	}

	public void setShiftOpen (Date shiftOpen) {
		this.shiftOpen = shiftOpen;
	}

	public Date getShiftClosed () {
		return shiftClosed;
	}

	public void setShiftClosed (Date shiftClosed) {
		this.shiftClosed = shiftClosed;
	}
}
