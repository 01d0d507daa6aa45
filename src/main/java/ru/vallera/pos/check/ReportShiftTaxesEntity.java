/*
 * JPA entity for one row of CH_ReportShift_Taxes, holding sale and return tax sums for one tax key
 * under a shift report. The embedded ReportShiftTaxesEntityPK gives the row its identity and also
 * supplies the id_report value, while the report link only reads that column.
 */
package ru.vallera.pos.check;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "CH_ReportShift_Taxes")
public class ReportShiftTaxesEntity implements Serializable, Cloneable {

	private static final long serialVersionUID = 2082109878936522166L;
	
	@EmbeddedId
	protected ReportShiftTaxesEntityPK reportShiftTaxesEntityPK;
	
	/**
	 * Sums are primitive long, so a new entity holds 0 here until a value is set.
	 */
	@Column(name = "ndsSumSale")
	private long ndsSumSale;
	
	@Column(name = "ndsSumReturn")
	private long ndsSumReturn;
	
	/**
	 * Because id_report is neither insertable nor updatable here, calling setReport alone never
	 * changes the stored column. The key's idReport must be kept equal to the report's id.
	 */
	@JoinColumn(name = "id_report", referencedColumnName = "id", nullable = false, insertable = false, updatable = false)	
	@ManyToOne(optional = false)
	private ReportShiftEntity report;

	public long getNdsSumSale() {
		return ndsSumSale;
	}

	public void setNdsSumSale(long ndsSumSale) {
		this.ndsSumSale = ndsSumSale;
	}
	
	public void setNdsSumReturn(long ndsSumReturn) {
		this.ndsSumReturn = ndsSumReturn;
	}

	public long getNdsSumReturn() {
		return ndsSumReturn;
	}

	public ReportShiftEntity getReport() {
		return report;
	}

	public void setReport(ReportShiftEntity report) {
		this.report = report;
	}

	public void setReportShiftTaxesEntityPK(ReportShiftTaxesEntityPK reportShiftTaxesEntityPK) {
		this.reportShiftTaxesEntityPK = reportShiftTaxesEntityPK;
	}

	public ReportShiftTaxesEntityPK getReportShiftTaxesEntityPK() {
		return reportShiftTaxesEntityPK;
	}

}
