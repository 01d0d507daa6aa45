/*
 * Composite key for check tax rows, built from the check id, a tax class code of up to three
 * characters and a rate with two decimal places. Equality and hashing use only the check id and
 * the class, so two keys that differ only in rate compare equal.
 */
package ru.vallera.pos.check;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class PurchaseTaxesEntityPK implements Serializable, Cloneable {

    private static final long serialVersionUID = -3044488252729875546L;
    @Basic(optional = false)
    @Column(name = "id_purchase", nullable = false)
    private long purchaseId;
    @Basic(optional = false)
    @Column(name = "ndsclass", nullable = false, length = 3)
    private String ndsClass = "NDS";

    @Column(name = "nds", precision = 5, scale = 2)
    private BigDecimal nds;

    public PurchaseTaxesEntityPK() {
    }

    public PurchaseTaxesEntityPK(long purchaseId, String ndsClass, BigDecimal nds) {
        this.purchaseId = purchaseId;
        this.ndsClass = ndsClass;
        this.nds = nds;
    }

    public long getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(long purchaseId) {
        this.purchaseId = purchaseId;
    }

    public String getNdsClass() {
        return ndsClass;
    }

    public void setNdsClass(String ndsClass) {
        this.ndsClass = ndsClass;
    }

    @Override
    public int hashCode() {
        // Example: purchaseId 10 with class "NDS" gives 10 plus the string's hash; the cast keeps
        // only the low 32 bits of the id.
        int hash = 0;
        hash += (int) purchaseId;
        hash += (ndsClass != null ? ndsClass.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PurchaseTaxesEntityPK)) {
            return false;
        }
        PurchaseTaxesEntityPK other = (PurchaseTaxesEntityPK) object;
        if (purchaseId != other.purchaseId) {
            return false;
        }
        // Two null classes are equal, and a null class never equals a non-null one.
        return ndsClass != null ? ndsClass.equals(other.ndsClass) : other.ndsClass == null;
    }

    public BigDecimal getNds() {
        return nds;
    }

    public void setNds(BigDecimal nds) {
        this.nds = nds;
    }

    @Override
    public String toString() {
        return "ru.vallera.pos.check.PurchaseTaxesEntityPK[ purchaseId=" + purchaseId + ", ndsClass=" + ndsClass + " ]";
    }

}
