package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * Параметры получения истории начислений
 *
 *
 * <p>Java class for getAccumulationHistoryByCard complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="getAccumulationHistoryByCard">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="timePeriod" type="timestampPeriod" minOccurs="0"/>
 *         &lt;element name="cardNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getAccumulationHistoryByCard", propOrder = {
    "timePeriod",
    "cardNumber"
})
public class GetAccumulationHistoryByCard {

    // Optional, so it is null when the element is absent. Nothing here checks it is set.
    protected TimestampPeriod timePeriod;
    // Optional and unchecked, like timePeriod.
    protected String cardNumber;

    /**
     * Gets the value of the timePeriod property.
     *
     * @return
     *     possible object is
     *     {@link TimestampPeriod }
     *
     */
    public TimestampPeriod getTimePeriod() {
        return timePeriod;
    }

    /**
     * Sets the value of the timePeriod property.
     *
     * @param value
     *     allowed object is
     *     {@link TimestampPeriod }
     *
     */
    public void setTimePeriod(TimestampPeriod value) {
        this.timePeriod = value;
    }

    /**
     * Gets the value of the cardNumber property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Sets the value of the cardNumber property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCardNumber(String value) {
        this.cardNumber = value;
    }

}
