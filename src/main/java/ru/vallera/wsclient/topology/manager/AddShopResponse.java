package ru.vallera.wsclient.topology.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addShopResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addShopResponse", propOrder = {
    "_return"
})
public class AddShopResponse {

    // Named _return only because return is a Java keyword; the annotation keeps the element name
    // "return". It is null if the reply carries no shop.
    @XmlElement(name = "return")
    protected ShopVO _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link ShopVO }
     *     
     */
    public ShopVO getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link ShopVO }
     *     
     */
    public void setReturn(ShopVO value) {
        this._return = value;
    }

}
