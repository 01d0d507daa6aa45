package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for ZstCrdCrmLoyMshInfOut complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstCrdCrmLoyMshInfOut", propOrder = { "cardNumber", "statusDescription", "statusCode", "validFrom", "validTill" })
public class XmlCardInfo implements Serializable {

    // Fields are bound directly, and propOrder fixes the element order. Keep serialVersionUID at 1
    // so older serialized instances still load.
    private final static long serialVersionUID = 1L;
    @XmlElement(name = "ExtId", required = true)
    protected String cardNumber;
    @XmlElement(name = "Status", required = true)
    protected String statusDescription;
    // Status and Estat are separate elements holding raw strings, with no parsing or checks.
    @XmlElement(name = "Estat", required = true)
    protected String statusCode;
    // CardValidFrom and CardValidTo are kept as strings exactly as received. No date parsing or
    // format check happens here, so callers must parse them and handle whatever format arrives,
    // including null when the element is absent.
    @XmlElement(name = "CardValidFrom", required = true)
    protected String validFrom;
    @XmlElement(name = "CardValidTo", required = true)
    protected String validTill;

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

    /**
     * Gets the value of the validFrom property.
     * 
     * @return possible object is {@link String }
     *         
     */
    public String getValidFrom() {
        return validFrom;
    }

    /**
     * Sets the value of the validFrom property.
     * 
     * @param value
     *            allowed object is {@link String }
     *            
     */
    public void setValidFrom(String value) {
        this.validFrom = value;
    }

    /**
     * Gets the value of the validTill property.
     * 
     * @return possible object is {@link String }
     *         
     */
    public String getValidTill() {
        return validTill;
    }

    /**
     * Sets the value of the validTill property.
     * 
     * @param value
     *            allowed object is {@link String }
     *            
     */
    public void setValidTill(String value) {
        this.validTill = value;
    }

}
