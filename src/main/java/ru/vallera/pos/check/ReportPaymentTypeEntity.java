/*
 * Stores one payment total of a shift report, keyed by report id, payment type and an
 * operation-type character, with the amount in pSumm. The count and gift-card sum are transient
 * and exist only in memory. The report link reads id_report from the key without writing it and
 * loads lazily, and one constructor also files the new entity in the report's map of payment types
 * under its key. Equality and hashing follow the key alone.
 */
package ru.vallera.pos.check;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "ch_reportsshift_payments")
public class ReportPaymentTypeEntity implements Serializable, Cloneable {
    private static final long serialVersionUID = 1419626428662889720L;

    @EmbeddedId
    protected ReportPaymentTypeEntityPK reportPaymentTypeEntityPK;

    @Basic(optional = false)
    @Column(name = "p_summ", nullable = false)
    private long pSumm = 0;

    /**
     * Transient, so it is back to 0 in every instance created on load.
     */
    @Transient
    private int pCount = 0;

    /**
     * Mapped read-only on id_report, which the key writes, so setChReportshift changes only the
     * in-memory link.
     */
    @JoinColumn(name = "id_report", referencedColumnName = "id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ReportShiftEntity reportShiftEntity;
    
    @Transient
    private Long sumGiftCardAmounts;

    public ReportPaymentTypeEntity() {
    }

    public ReportPaymentTypeEntity(ReportPaymentTypeEntityPK reportPaymentTypeEntityPK, ReportShiftEntity reportShiftEntity) {
        this.reportPaymentTypeEntityPK = reportPaymentTypeEntityPK;
        this.reportShiftEntity = reportShiftEntity;
        // Files this entity in the report's map under its key, replacing any entry with an equal
        // key; reportShiftEntity must not be null.
        reportShiftEntity.getPaymentsTypes().put(this.reportPaymentTypeEntityPK, this);
    }

    public ReportPaymentTypeEntity(ReportPaymentTypeEntityPK reportPaymentTypeEntityPK, long pSumm) {
        this.reportPaymentTypeEntityPK = reportPaymentTypeEntityPK;
        this.pSumm = pSumm;
    }

    public ReportPaymentTypeEntity(long idReport, String paymentType, char operationType) {
        this.reportPaymentTypeEntityPK = new ReportPaymentTypeEntityPK(idReport, paymentType, operationType);
    }

    public ReportPaymentTypeEntityPK getChReportsshiftPaymentsPK() {
        return reportPaymentTypeEntityPK;
    }

    public void setChReportsshiftPaymentsPK(ReportPaymentTypeEntityPK reportPaymentTypeEntityPK) {
        this.reportPaymentTypeEntityPK = reportPaymentTypeEntityPK;
    }

    public long getPSumm() {
        return pSumm;
    }

    public void setPSumm(long pSumm) {
        this.pSumm = pSumm;
    }

    public ReportShiftEntity getChReportshift() {
        return reportShiftEntity;
    }

    public void setChReportshift(ReportShiftEntity reportShiftEntity) {
        this.reportShiftEntity = reportShiftEntity;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null key hashes to 0.
        int hash = 0;
        hash += (reportPaymentTypeEntityPK != null ? reportPaymentTypeEntityPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ReportPaymentTypeEntity)) {
            return false;
        }
        ReportPaymentTypeEntity other = (ReportPaymentTypeEntity) object;
        // Example: two entities with null keys are equal, and one with a null key never equals one
        // with a key; otherwise the keys' equals decides.
        return !((this.reportPaymentTypeEntityPK == null && other.reportPaymentTypeEntityPK != null) || (this.reportPaymentTypeEntityPK != null && !this.reportPaymentTypeEntityPK.equals(other.reportPaymentTypeEntityPK)));
    }

    @Override
    public String toString() {
        return "ru.vallera.pos.check.ReportPaymentTypeEntity[ chReportsshiftPaymentsPK=" + reportPaymentTypeEntityPK + " ]";
    }

    public int getPCount() {
        return pCount;
    }

    public void setPCount(int pCount) {
        this.pCount = pCount;
    }
    
    public Long getSumGiftCardAmounts() {
        return sumGiftCardAmounts;
    }
    
    public void setSumGiftCardAmounts(Long sumGiftCardAmounts) {
        this.sumGiftCardAmounts = sumGiftCardAmounts;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Makes Object.clone public; the copy shares its key and report objects with the original.
        return super.clone();
    }
}
