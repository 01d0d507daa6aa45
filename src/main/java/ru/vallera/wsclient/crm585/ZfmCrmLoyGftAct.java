/*
 * Binds the ZfmCrmLoyGftAct root element to a JAXB object with five optional children. Unlike the
 * CpRed and CpStnRed calls, it carries a cashier part and a receipt item part instead of a message
 * or header part. JAXB fills and reads the fields directly, while the setters and getters serve
 * the calling code.
 */
package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * IsCashier comes first in propOrder, so it is written before the card element on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"isCashier", "isCrd", "isReceiptItem", "isRequest", "isStore"})
@XmlRootElement(name = "ZfmCrmLoyGftAct")
public class ZfmCrmLoyGftAct implements Serializable {
    private static final long serialVersionUID = 1L;

    @XmlElement(name = "IsCashier")
    protected XmlCashier isCashier;
    // The card and receipt item parts use the In classes, and the reply uses Out classes for its
    // card and message parts, so request and response values cannot be swapped without conversion.
    @XmlElement(name = "IsCrd")
    protected ZstCrdCrmLoyGftActIn isCrd;
    @XmlElement(name = "IsReceiptItem")
    protected ZstRecItemLoyGftActIn isReceiptItem;
    @XmlElement(name = "IsRequest")
    protected XmlRequest isRequest;
    @XmlElement(name = "IsStore")
    protected XmlStore isStore;

    public XmlCashier getIsCashier() {
        return isCashier;
    }

    // Setters store the given reference without copying it, so later changes to that object show
    // up when this one is marshalled.
    public void setIsCashier(XmlCashier value) {
        this.isCashier = value;
    }

    public ZstCrdCrmLoyGftActIn getIsCrd() {
        return isCrd;
    }

    public void setIsCrd(ZstCrdCrmLoyGftActIn value) {
        this.isCrd = value;
    }

    public ZstRecItemLoyGftActIn getIsReceiptItem() {
        return isReceiptItem;
    }

    public void setIsReceiptItem(ZstRecItemLoyGftActIn value) {
        this.isReceiptItem = value;
    }

    public XmlRequest getIsRequest() {
        return isRequest;
    }

    public void setIsRequest(XmlRequest value) {
        this.isRequest = value;
    }

    public XmlStore getIsStore() {
        return isStore;
    }

    public void setIsStore(XmlStore value) {
        this.isStore = value;
    }
}
