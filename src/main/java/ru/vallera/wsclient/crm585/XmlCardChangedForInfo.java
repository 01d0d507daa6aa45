package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for ZstCrdCrmLoyChgCrdOut complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstCrdCrmLoyChgCrdOut", propOrder = { "cardNumber", "statusDescription", "statusCode" })
public class XmlCardChangedForInfo implements Serializable {

    // Fields are bound directly. ExtId, Status and Estat are the wire names, and propOrder writes
    // them in that order. Keep serialVersionUID at 1 so older serialized instances still load.
    private final static long serialVersionUID = 1L;
    @XmlElement(name = "ExtId", required = true)
    protected String cardNumber;
    @XmlElement(name = "Status", required = true)
    protected String statusDescription;
    // Status and Estat are separate elements. Both are kept as raw strings and nothing here parses
    // or checks them.
    @XmlElement(name = "Estat", required = true)
    protected String statusCode;

    /**
     * Gets the value of the cardNumber property.
     * 
     * @return possible object is {@link String }
     *         
     */
    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Sets the value of the cardNumber property.
     * 
     * @param value
     *            allowed object is {@link String }
     *            
     */
    public void setCardNumber(String value) {
        this.cardNumber = value;
    }

    /**
     * Gets the value of the statusDescription property.
     * 
     * @return possible object is {@link String }
     *         
     */
    public String getStatusDescription() {
        return statusDescription;
    }

    /**
     * Sets the value of the statusDescription property.
     * 
     * @param value
     *            allowed object is {@link String }
     *            
     */
    public void setStatusDescription(String value) {
        this.statusDescription = value;
    }

    /**
     * Gets the value of the statusCode property.
     * 
     * @return possible object is {@link String }
     *         
     */
    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Sets the value of the statusCode property.
     * 
     * @param value
     *            allowed object is {@link String }
     *            
     */
    public void setStatusCode(String value) {
        this.statusCode = value;
    }

}
