package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Магазин, в котором выполняется операция с картой лояльности.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstCrmLoyStore", propOrder = { "storeId" })
public class XmlStore implements Serializable {

    private final static long serialVersionUID = 1L;

    @XmlElement(name = "StoreId")
    protected String storeId;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String value) {
        this.storeId = value;
    }

}
