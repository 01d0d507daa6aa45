package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for ZstCrdCrmLoyBonRedIn complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstCrdCrmLoyBonRedIn", propOrder = { "cardNumber" })
public class XmlChargeBonusesCardInInfo implements Serializable {

    // This type serves both as IsCrd in the ZfmCrmLoyBonRed request and as EsCrd in its response,
    // so changing it alters both messages.
    private final static long serialVersionUID = 1L;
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
