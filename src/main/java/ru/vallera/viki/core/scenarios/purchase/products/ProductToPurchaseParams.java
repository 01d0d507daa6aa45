/*
 * Bundles the data needed to put one product into the purchase. The nine constructor arguments are
 * final and fixed for each instance. The other fields are optional extras that are set afterwards
 * through setters returning void, so those setters cannot be chained. The optional object fields
 * stay null until they are set, and writeOffRest starts as true.
 */
package ru.vallera.viki.core.scenarios.purchase.products;

import java.time.Duration;
import java.time.LocalDateTime;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.check.InsertType;
import ru.vallera.viki.product.VeterinaryData;

/**
 * Класс ProductToPurchaseParams предназначен для передачи параметров в SaveProductToPurchaseScenario
 *
 */
public class ProductToPurchaseParams
{
    private final ProductEntity product;
    /**
     * Quantity and price are primitive long, so they can't be null and default to no absent value.
     * The boxed leftQuantity and reqTimestamp stay null while unset.
     */
    private final long quantity;
    private final long price;
    private final InsertType insertType;
    private final boolean refund;
    private final boolean canChangeQuantity;
    private final boolean tareOpen;
    private final String exciseBarcode;
    private final boolean collapsible;
    /**
     * Optional; it stays null unless setLeftQuantity is called.
     */
    private Long leftQuantity;
    private Duration expirationDuration;
    private LocalDateTime tareExpirationDate;
    private Integer tap;
    /**
     * Defaults to true, so callers must call setWriteOffRest(false) explicitly to turn it off.
     */
    private boolean writeOffRest = true;
    /**
     * The four req fields are set independently, and none of them is checked against the others.
     */
    private String reqId;
    private Long reqTimestamp;
    private String reqInst;
    private String reqVersion;
    private VeterinaryData veterinaryData;

    /**
     * The argument order differs from the field order: tareOpen and exciseBarcode come before
     * canChangeQuantity and collapsible. Several boolean arguments sit next to each other, so
     * passing them in the wrong order still compiles but stores each value in the wrong field.
     */
    public ProductToPurchaseParams( ProductEntity product, long quantity, long price, InsertType insertType, boolean refund,
        boolean tareOpen, String exciseBarcode, boolean canChangeQuantity, boolean collapsible )
    {
        this.product = product;
        this.quantity = quantity;
        this.price = price;
        this.insertType = insertType;
        this.refund = refund;
        this.tareOpen = tareOpen;
        this.exciseBarcode = exciseBarcode;
        this.canChangeQuantity = canChangeQuantity;
        this.collapsible = collapsible;
    }

    public ProductEntity getProduct()
    {
        return product;
    }

    public long getQuantity()
    {
        return quantity;
    }

    public InsertType getInsertType()
    {
        return insertType;
    }

    public boolean isRefund()
    {
        return refund;
    }

    public boolean isTareOpen()
    {
        return tareOpen;
    }

    public String getExciseBarcode()
    {
        return exciseBarcode;
    }

    public long getPrice()
    {
        return price;
    }

    public boolean isCanChangeQuantity()
    {
        return canChangeQuantity;
    }

    public boolean isCollapsible()
    {
        return collapsible;
    }

    /**
     * Accepts null, which puts the value back to unset.
     */
    public void setLeftQuantity( Long leftQuantity )
    {
        this.leftQuantity = leftQuantity;
    }

    public Long getLeftQuantity()
    {
        return this.leftQuantity;
    }

    public Duration getExpirationDuration()
    {
        return expirationDuration;
    }

    public void setExpirationDuration(Duration expirationDuration)
    {
        this.expirationDuration = expirationDuration;
    }

    public LocalDateTime getTareExpirationDate()
    {
        return tareExpirationDate;
    }

    public void setTareExpirationDate(LocalDateTime tareExpirationDate)
    {
        this.tareExpirationDate = tareExpirationDate;
    }

    /**
     * Boxed Integer, so null is allowed and is also the value before this setter is called.
     */
    public void setTap( Integer tap )
    {
        this.tap = tap;
    }

    public Integer getTap()
    {
        return tap;
    }

    public void setWriteOffRest( boolean writeOffRest )
    {
        this.writeOffRest = writeOffRest;
    }

    public boolean isWriteOffRest()
    {
        return writeOffRest;
    }

    public String getReqId()
    {
        return reqId;
    }

    public void setReqId( String reqId )
    {
        this.reqId = reqId;
    }

    public Long getReqTimestamp()
    {
        return reqTimestamp;
    }

    public void setReqTimestamp( Long reqTimestamp )
    {
        this.reqTimestamp = reqTimestamp;
    }

    public void setVeterinaryData( VeterinaryData veterinaryData )
    {
        this.veterinaryData = veterinaryData;
    }

    public VeterinaryData getVeterinaryData()
    {
        return veterinaryData;
    }

    public String getReqInst() {
        return reqInst;
    }

    public void setReqInst(String reqInst) {
        this.reqInst = reqInst;
    }

    public String getReqVersion() {
        return reqVersion;
    }

    public void setReqVersion(String reqVersion) {
        this.reqVersion = reqVersion;
    }
}
