package ru.vallera.wsclient.cash.server;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for notifyNewCash complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="notifyNewCash"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="shopNumber" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="cashNumber" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "notifyNewCash", propOrder = {
    "shopNumber",
    "cashNumber"
})
public class NotifyNewCash {

    // Order is fixed by propOrder: shopNumber, then cashNumber. This matches the WebParam order of
    // notifyNewCash.
    protected int shopNumber;
    // Both numbers are required ints. An unset field is sent as 0, never omitted.
    protected int cashNumber;

    /**
     * Gets the value of the shopNumber property.
     * 
     */
    public int getShopNumber() {
        // Field access means these accessors are not used by JAXB when marshalling.
        return shopNumber;
    }

    /**
     * Sets the value of the shopNumber property.
     * 
     */
    public void setShopNumber(int value) {
        this.shopNumber = value;
    }

    /**
     * Gets the value of the cashNumber property.
     * 
     */
    public int getCashNumber() {
        return cashNumber;
    }

    /**
     * Sets the value of the cashNumber property.
     * 
     */
    public void setCashNumber(int value) {
        this.cashNumber = value;
    }

}
