package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for ZstCrdCrmLoyMshInfIn complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstCrdCrmLoyMshInfIn", propOrder = { "cardNumber" })
public class XmlCardNumberHolder implements Serializable {

    // Keep serialVersionUID at 1 so older serialized instances still load.
    private final static long serialVersionUID = 1L;
    // Nothing here checks the number. A null value leaves ExtId out of the marshalled XML.
    @XmlElement(name = "ExtId", required = true)
    protected String cardNumber;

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

}
