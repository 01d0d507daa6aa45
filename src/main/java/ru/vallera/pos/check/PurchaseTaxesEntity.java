/*
 * Persists one VAT row of a check: the composite key names the check, tax class and rate, and
 * ndsSum holds the tax amount as a long. The purchase link reads the key's id_purchase column but
 * never writes it, so the key's purchaseId, not setPurchase, decides which check the row belongs
 * to.
 */
package ru.vallera.pos.check;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "ch_purchase_taxes")
public class PurchaseTaxesEntity implements Serializable, Cloneable {

    private static final long serialVersionUID = 2082109878936522166L;

    @EmbeddedId
    protected PurchaseTaxesEntityPK purchaseTaxesEntityPK;

    @Column(name = "ndsSum")
    private long ndsSum;

    @ManyToOne
    @JoinColumn(name = "id_purchase", insertable = false, updatable = false)
    private PurchaseEntity purchase;

    /**
     * JPA needs this no-argument constructor; it leaves the key null until one is assigned.
     */
    public PurchaseTaxesEntity() {

    }

    public PurchaseEntity getPurchase() {
        return purchase;
    }

    public PurchaseTaxesEntity(long purchaseId, String ndsClass, BigDecimal nds) {
        purchaseTaxesEntityPK = new PurchaseTaxesEntityPK(purchaseId, ndsClass, nds);
    }

    public PurchaseTaxesEntity(long purchaseId, String ndsClass, BigDecimal nds, BigDecimal ndsSum) {
        purchaseTaxesEntityPK = new PurchaseTaxesEntityPK(purchaseId, ndsClass, nds);
        // Stores the result of BigDecimalConverter.convertMoney in the long field.
        setNdsSumBigDecimal(ndsSum);
    }

    public void setPurchase(PurchaseEntity purchase) {
        this.purchase = purchase;
    }

    public PurchaseTaxesEntityPK getPurchaseTaxesEntityPK() {
        return purchaseTaxesEntityPK;
    }

    public long getNdsSum() {
        return ndsSum;
    }

    public void setNdsSum(long ndsSum) {
        this.ndsSum = ndsSum;
    }

    public void setNdsSumBigDecimal(BigDecimal ndsSum) {
        this.ndsSum = BigDecimalConverter.convertMoney(ndsSum);
    }

}
