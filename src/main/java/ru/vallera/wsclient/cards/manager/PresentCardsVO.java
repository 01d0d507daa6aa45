package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Extends CardTypeVO, and JAXB writes the inherited elements before these, which follow in
 * propOrder sequence. Every field must stay listed in propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "presentCardsVO", propOrder = {
        "amount",
        "barcode",
        "fixedAmount",
        "maxAmount",
        "multiplicity",
        "withoutFinishDate",
        "workPeriodRange"
})
public class PresentCardsVO
        extends CardTypeVO
{

    // amount, maxAmount and multiplicity are nullable wrappers. Nothing here checks that amount
    // stays within maxAmount or is a multiple of multiplicity.
    protected Long amount;
    protected String barcode;
    // The primitive flags read as false when their element is missing.
    protected boolean fixedAmount;
    protected Long maxAmount;
    protected Long multiplicity;
    protected boolean withoutFinishDate;
    // workPeriodRange is a nested TimestampPeriod element and is null when omitted.
    protected TimestampPeriod workPeriodRange;

    /**
     * Gets the value of the amount property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getAmount() {
        return amount;
    }

    /**
     * Sets the value of the amount property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setAmount(Long value) {
        this.amount = value;
    }

    /**
     * Gets the value of the barcode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBarcode() {
        return barcode;
    }

    /**
     * Sets the value of the barcode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBarcode(String value) {
        this.barcode = value;
    }

    /**
     * Gets the value of the fixedAmount property.
     * 
     */
    public boolean isFixedAmount() {
        return fixedAmount;
    }

    /**
     * Sets the value of the fixedAmount property.
     * 
     */
    public void setFixedAmount(boolean value) {
        this.fixedAmount = value;
    }

    /**
     * Gets the value of the maxAmount property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getMaxAmount() {
        return maxAmount;
    }

    /**
     * Sets the value of the maxAmount property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setMaxAmount(Long value) {
        this.maxAmount = value;
    }

    /**
     * Gets the value of the multiplicity property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getMultiplicity() {
        return multiplicity;
    }

    /**
     * Sets the value of the multiplicity property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setMultiplicity(Long value) {
        this.multiplicity = value;
    }

    /**
     * Gets the value of the withoutFinishDate property.
     * 
     */
    public boolean isWithoutFinishDate() {
        return withoutFinishDate;
    }

    /**
     * Sets the value of the withoutFinishDate property.
     * 
     */
    public void setWithoutFinishDate(boolean value) {
        this.withoutFinishDate = value;
    }

    /**
     * Gets the value of the workPeriodRange property.
     * 
     * @return
     *     possible object is
     *     {@link TimestampPeriod }
     *     
     */
    public TimestampPeriod getWorkPeriodRange() {
        return workPeriodRange;
    }

    /**
     * Sets the value of the workPeriodRange property.
     * 
     * @param value
     *     allowed object is
     *     {@link TimestampPeriod }
     *     
     */
    public void setWorkPeriodRange(TimestampPeriod value) {
        this.workPeriodRange = value;
    }

}
