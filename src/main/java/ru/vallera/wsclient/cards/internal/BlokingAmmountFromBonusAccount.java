package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Class for BlokingAmmountFromBonusAccount complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="blokingAmmountFromBonusAccount">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="accountTypeCode" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="cardNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="writeOffSum" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "blokingAmmountFromBonusAccount", propOrder = {
    "accountTypeCode",
    "cardNumber",
    "writeOffSum"
})
public class BlokingAmmountFromBonusAccount {

    // All three fields are boxed and optional, so null means the element is omitted, not zero or
    // empty. The wire order is accountTypeCode, cardNumber, writeOffSum, as propOrder gives it.
    protected Long accountTypeCode;
    protected String cardNumber;
    // writeOffSum is a binary double, so a value such as 0.1 is not held exactly. The balance and
    // transaction types in this package carry sums as strings instead.
    protected Double writeOffSum;

    /**
     * Gets the value of the accountTypeCode property.
     *
     * @return possible object is {@link Long }
     *
     */
    public Long getAccountTypeCode() {
        return accountTypeCode;
    }

    /**
     * Sets the value of the accountTypeCode property.
     *
     * @param value allowed object is {@link Long }
     *
     */
    public void setAccountTypeCode(Long value) {
        this.accountTypeCode = value;
    }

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

    /**
     * Gets the value of the writeOffSum property.
     *
     * @return possible object is {@link Double }
     *
     */
    public Double getWriteOffSum() {
        return writeOffSum;
    }

    /**
     * Sets the value of the writeOffSum property.
     *
     * @param value allowed object is {@link Double }
     *
     */
    public void setWriteOffSum(Double value) {
        this.writeOffSum = value;
    }

}
