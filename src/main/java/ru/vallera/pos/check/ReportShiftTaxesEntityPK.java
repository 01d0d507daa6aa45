/*
 * Composite primary key for ReportShiftTaxesEntity: the columns id_report, ndsclass and nds
 * together name one tax row of one shift report. JPA and hash-based collections compare keys
 * through equals and hashCode, which work by value. Every field has a setter, so a key changed
 * while it sits in a HashSet or map may no longer be found.
 */
package ru.vallera.pos.check;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ReportShiftTaxesEntityPK implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	@Basic(optional = false)
	@Column(name = "id_report", nullable = false)
	private long      idReport;

	/**
	 * The column holds at most 3 characters.
	 */
	@Basic(optional = false)
	@Column(name = "ndsclass", nullable = false, length = 3)
	private String ndsclass;

	@Basic(optional = false)
	@Column(name = "nds", nullable = false)
	private BigDecimal nds;

	/**
	 * JPA needs this no-argument constructor to build the key when it reads rows, and then fills
	 * the fields itself.
	 */
	public ReportShiftTaxesEntityPK() {
	}

	public ReportShiftTaxesEntityPK(long idReport, String ndsclass, BigDecimal nds) {
		this.idReport = idReport;
		this.ndsclass = ndsclass;
		this.nds = nds;
	}

	public long getIdReport() {
		return idReport;
	}

	public void setIdReport(long idReport) {
		this.idReport = idReport;
	}

	public String getNdsclass() {
		return ndsclass;
	}

	public void setNdsclass(String ndsclass) {
		this.ndsclass = ndsclass;
	}

	public BigDecimal getNds() {
		return nds;
	}

	public void setNds(BigDecimal nds) {
		this.nds = nds;
	}

	/**
	 * Hashes idReport and ndsclass and leaves nds out. The cast keeps only the low 32
	 * bits of idReport.
	 */
	@Override
	public int hashCode() {
		// Leaving nds out keeps hashCode consistent with equals. For example, 18 and 18.00 are
		// equal under compareTo, yet BigDecimal gives them different hashCode values.
		int hash = 0;
		hash += (int) idReport;
		hash += (ndsclass != null ? ndsclass.hashCode() : 0);

		return hash;
	}

	/**
	 * Keys with equal idReport, ndsclass and numerically equal nds are equal. Two null ndsclass
	 * or nds values count as equal.
	 */
	@Override
	public boolean equals(Object object) {
		if (!(object instanceof ReportShiftTaxesEntityPK)) {
			return false;
		}
		ReportShiftTaxesEntityPK other = (ReportShiftTaxesEntityPK) object;
		if (this.idReport != other.idReport) {
			return false;
		}
		// This test passes when both values are null or when String.equals holds.
		if ((this.ndsclass == null && other.ndsclass != null) || (this.ndsclass != null && !this.ndsclass.equals(other.ndsclass))) {
			return false;
		}
		// compareTo ignores scale, so nds 20.0 and 20.00 match here, although BigDecimal.equals
		// would reject them.
		if (this.nds == null ? other.nds != null : (other.nds == null || this.nds.compareTo(other.nds) != 0)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return String.format("ChReportshiftTaxesPK[ idReport=%d, ndsclass=%s, nds=%s ]", idReport, ndsclass, nds);
	}

}
