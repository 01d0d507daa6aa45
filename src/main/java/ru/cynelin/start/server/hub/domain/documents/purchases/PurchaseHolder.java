/*
 * Pairs a purchase with its optional loyalty transaction and carries extra per-receipt strings
 * that callers fill in after construction. Each setter returns the same holder, so the setters can
 * be chained. The purchase and the transaction are fixed when the holder is created. The string
 * fields start as null and stay null unless set. A list of holders is the input of the purchases
 * request, which converts each holder when its request data is built.
 */
package ru.cynelin.start.server.hub.domain.documents.purchases;

import java.util.Collections;
import java.util.List;

import ru.vallera.discount.processing.entity.LoyDiscountPositionEntity;
import ru.vallera.discount.processing.entity.LoyTransactionEntity;
import ru.vallera.pos.check.PurchaseEntity;

public class PurchaseHolder {
    
    private final PurchaseEntity purchase;
    
    /**
     * May be null; getDiscountPositions checks for this so its callers need not.
     */
    private final LoyTransactionEntity loyTransaction;
    
    private String numberFn;
    
    private String checkingSite;
    
    private String registryNumber;
    
    private String commentary;
    
    private String barcode;
    
    private String shopName;
    
    public PurchaseHolder(PurchaseEntity purchase, LoyTransactionEntity loyTransaction) {
        this.purchase = purchase;
        this.loyTransaction = loyTransaction;
    }
    
    public PurchaseEntity getPurchase() {
        return purchase;
    }
    
    /**
     * Package-private. Returns an empty immutable list when no loyalty transaction was given, so
     * callers can iterate without a null check. Otherwise it returns whatever the transaction's
     * own getter returns.
     */
    List<LoyDiscountPositionEntity> getDiscountPositions() {
        return loyTransaction != null ? loyTransaction.getDiscountPositions() : Collections.emptyList();
    }
    
    public String getNumberFn() {
        return numberFn;
    }
    
    public PurchaseHolder setNumberFn(String numberFn) {
        this.numberFn = numberFn;
        return this;
    }
    
    public String getCheckingSite() {
        return checkingSite;
    }
    
    public PurchaseHolder setCheckingSite(String checkingSite) {
        this.checkingSite = checkingSite;
        return this;
    }
    
    public String getRegistryNumber() {
        return registryNumber;
    }
    
    public PurchaseHolder setRegistryNumber(String registryNumber) {
        this.registryNumber = registryNumber;
        return this;
    }
    
    public String getCommentary() {
        return commentary;
    }
    
    public PurchaseHolder setCommentary(String commentary) {
        this.commentary = commentary;
        return this;
    }
    
    public String getBarcode() {
        return barcode;
    }
    
    public PurchaseHolder setBarcode(String barcode) {
        this.barcode = barcode;
        return this;
    }
    
    public PurchaseHolder setShopName(String shopName) {
        this.shopName = shopName;
        return this;
    }
    
    public String getShopName() {
        return shopName;
    }
    
}
