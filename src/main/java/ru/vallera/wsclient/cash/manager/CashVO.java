/*
 * Describes one cash entry for JAXB transfer: database and centrum identifiers, a CashStatus, a
 * layout name, cash and shop numbers, and the CashTemplateVO it uses. Each field is a plain getter
 * and setter pair with no checks.
 */
package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This propOrder is not alphabetical; JAXB writes the elements in exactly this order, so
 * reordering the list changes the XML that is sent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cashVO", propOrder = {
    "centrumId",
    "status",
    "id",
    "layoutName",
    "number",
    "shopNumber",
    "template"
})
public class CashVO {

    protected Long centrumId;
    protected CashStatus status;
    protected Long id;
    protected String layoutName;
    // number and shopNumber are int, so an absent element reads as 0, while id and centrumId stay
    // null.
    protected int number;
    protected int shopNumber;
    // If template points to a CashTemplateVO whose cashList contains this object, the two objects
    // form a reference cycle that JAXB cannot marshal, so a graph that is sent must fill only one
    // direction.
    protected CashTemplateVO template;

    public Long getCentrumId() {
        return centrumId;
    }

    public void setCentrumId(Long value) {
        this.centrumId = value;
    }

    public CashStatus getStatus() {
        return status;
    }

    public void setStatus(CashStatus value) {
        this.status = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long value) {
        this.id = value;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String value) {
        this.layoutName = value;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int value) {
        this.number = value;
    }

    public int getShopNumber() {
        return shopNumber;
    }

    public void setShopNumber(int value) {
        this.shopNumber = value;
    }

    public CashTemplateVO getTemplate() {
        return template;
    }

    public void setTemplate(CashTemplateVO value) {
        this.template = value;
    }

}
