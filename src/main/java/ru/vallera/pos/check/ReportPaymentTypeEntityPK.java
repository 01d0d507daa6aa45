package ru.vallera.pos.check;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Ключ строки отчёта по видам оплаты: отчёт, вид оплаты и тип операции (продажа или возврат).
 */
@Embeddable
public class ReportPaymentTypeEntityPK implements Serializable {
    private static final long serialVersionUID = 1L;

    @Basic(optional = false)
    @Column(name = "id_report", nullable = false)
    private long idReport;

    @Basic(optional = false)
    @Column(name = "payment_type", nullable = false)
    private String paymentType;

    @Basic(optional = false)
    @Column(name = "operation_type", nullable = false)
    private char operationType;

    public ReportPaymentTypeEntityPK() {
    }

    public ReportPaymentTypeEntityPK(long idReport, String paymentType, char operationType) {
        this.idReport = idReport;
        this.paymentType = paymentType;
        this.operationType = operationType;
    }

    public long getIdReport() {
        return idReport;
    }

    public void setIdReport(long idReport) {
        this.idReport = idReport;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public char getOperationType() {
        return operationType;
    }

    public void setOperationType(char operationType) {
        this.operationType = operationType;
    }

    @Override
    public int hashCode() {
        int hash = (int) (idReport ^ (idReport >>> 32));
        hash = 31 * hash + (paymentType != null ? paymentType.hashCode() : 0);
        hash = 31 * hash + operationType;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ReportPaymentTypeEntityPK)) {
            return false;
        }
        ReportPaymentTypeEntityPK other = (ReportPaymentTypeEntityPK) object;
        return idReport == other.idReport && operationType == other.operationType
                && (paymentType != null ? paymentType.equals(other.paymentType) : other.paymentType == null);
    }

    @Override
    public String toString() {
        return "ReportPaymentTypeEntityPK[idReport=" + idReport + ", paymentType=" + paymentType + ", operationType=" + operationType + "]";
    }
}
