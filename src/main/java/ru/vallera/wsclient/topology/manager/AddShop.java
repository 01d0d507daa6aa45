package ru.vallera.wsclient.topology.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addShop complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addShop", propOrder = {
    "sessionId",
    "shop"
})
public class AddShop {

    // Request wrapper for addShop, written as sessionId then shop per propOrder. Field names
    // double as element names, so renaming one changes the XML sent to the service.
    protected String sessionId;
    protected ShopVO shop;

    /**
     * Gets the value of the sessionId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Gets the value of the shop property.
     * 
     * @return
     *     possible object is
     *     {@link ShopVO }
     *     
     */
    public ShopVO getShop() {
        return shop;
    }

    /**
     * Sets the value of the shop property.
     * 
     * @param value
     *     allowed object is
     *     {@link ShopVO }
     *     
     */
    public void setShop(ShopVO value) {
        this.shop = value;
    }

}
