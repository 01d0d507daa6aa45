/*
 * Records a manual advertising action applied to a whole purchase, stored in its own table and
 * linked to the purchase through the id_Purchase column; many such actions may point to the same
 * purchase.
 */
package ru.vallera.pos.check;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 
 * Класс для хранения ручной рекламной акции для чека
 *
 */
@Entity
@Table(name = "ch_manual_purchase_adv_action")
public class ManualPurchaseAdvertisingActionEntity extends ManualAdvertisingActionEntity {
    private static final long serialVersionUID = 5107077157644826306L;

    @ManyToOne
    @JoinColumn(name = "id_Purchase")
    private PurchaseEntity purchase;

    /**
     * Leaves guid and name null through the parent's no-arg constructor.
     */
    public ManualPurchaseAdvertisingActionEntity() {
        super();
    }

    public ManualPurchaseAdvertisingActionEntity(Long actionGuid, String actionName) {
        super(actionGuid, actionName);
    }

    public PurchaseEntity getPurchase() {
        return purchase;
    }

    public void setPurchase(PurchaseEntity purchase) {
        this.purchase = purchase;
    }
}
