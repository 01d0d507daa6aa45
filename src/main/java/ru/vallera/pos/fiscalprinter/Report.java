/*
 * A fiscal document passed to X and Z report printing. It carries the counters, workplace, shift
 * start, opener and running sale total, and a single flag decides whether it is an X or a Z
 * report.
 */
package ru.vallera.pos.fiscalprinter;

import java.util.Date;

import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.datastruct.documents.FiscalDocument;

public class Report extends FiscalDocument{
	private Long documentNumber;
	private WorkPlace workPlace;
	private ReportCounters reportCounters;
	/**
	 * The only X/Z state: isXReport is its negation, so setXReport(true) equals setZReport(false),
	 * and a new Report counts as an X report.
	 */
	private boolean isZReport;
	private boolean isCopy = false;
	private Date shiftCreate;
	
	/**
	 * Boxed, so it stays null until set.
	 */
	private Long incSaleTotal;
	
	private Cashier	shiftOpener;	
	
	public void setDocumentNumber(Long documentNumber) {
		this.documentNumber = documentNumber;
	}

	public Long getDocumentNumber() {
		return documentNumber;
	}

	public void setWorkPlace(WorkPlace workPlace) {
		this.workPlace = workPlace;
	}

	public WorkPlace getWorkPlace() {
		return workPlace;
	}

	public void setReportCounters(ReportCounters reportCounters) {
		this.reportCounters = reportCounters;
	}

	public ReportCounters getReportCounters() {
		return reportCounters;
	}

	public boolean isZReport() {
		return isZReport;
	}

	/**
	 * Returns this so calls chain, e.g. new Report().setZReport(true).setCashier(c).
	 */
	public Report setZReport(boolean isZReport) {
		this.isZReport = isZReport;
		return this;
	}	

	/**
	 * Narrows the return type to Report so the chain can continue with Report's own setters.
	 */
	@Override
	public Report setCashier(Cashier cashier) {
		super.setCashier(cashier);
		return this;
	}
	
	public boolean isXReport() {
		return isZReport == false;
	}	
	
	public void setXReport(boolean isXReport) {
		this.isZReport = !isXReport;
	}	
	
	public Cashier getShiftOpener() {
		return shiftOpener;
	}

	public void setShiftOpener(Cashier shiftOpener) {
		this.shiftOpener = shiftOpener;
	}	
	
	public Long getIncSaleTotal() {
	  return incSaleTotal;
	}
	
	public void setIncSaleTotal(Long incSaleTotal) {
		this.incSaleTotal = incSaleTotal;
	}

	public boolean isCopy() {
		return isCopy;
	}

	public void setCopy(boolean isCopy) {
		this.isCopy = isCopy;
	}
	
	public Date getShiftCreate() {
		return shiftCreate;
	}

	public void setShiftCreate(Date shiftCreate) {
		this.shiftCreate = shiftCreate;
	}	
	
	
}
