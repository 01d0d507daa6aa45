package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ZstCrdCrmLoyChgCrdIn complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="ZstCrdCrmLoyChgCrdIn">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ExtId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstCrdCrmLoyChgCrdIn", propOrder = {
    "cardNumber"
})
public class XmlLoyCardForChangeInfo implements Serializable {
    // Maps schema type ZstCrdCrmLoyChgCrdIn, which has a single element.
    private static final long serialVersionUID = 1L;
    // The card number travels as element ExtId, so the raw XML never shows the name cardNumber.
    // The required flag is not enforced on unmarshalling, so the value can still be null.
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
     * @param value allowed object is {@link String }
     *
     */
    public void setCardNumber(String value) {
        this.cardNumber = value;
    }

}
