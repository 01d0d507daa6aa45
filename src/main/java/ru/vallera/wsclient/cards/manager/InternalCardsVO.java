package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, so XML element names follow the field names, and setters are not
 * called while unmarshalling. Every field must stay listed in propOrder or the JAXB context fails
 * to build. Elements inherited from CardTypeVO are written before these.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "internalCardsVO", propOrder = {
        "accumulative",
        "bonus",
        "creditLimit",
        "domesticCredit",
        "finish",
        "percentageDiscount",
        "start",
        "withoutFinishDate"
})
public class InternalCardsVO
        extends CardTypeVO
{

    // The flags are primitive booleans, so a missing element reads as false and cannot be told
    // apart from an explicit false.
    protected boolean accumulative;
    protected boolean bonus;
    // creditLimit and percentageDiscount are wrappers that stay null when the element is absent;
    // check them before unboxing.
    protected Long creditLimit;
    protected boolean domesticCredit;
    // start and finish are kept as raw strings. Nothing here parses them or checks that start
    // precedes finish.
    protected String finish;
    protected Long percentageDiscount;
    protected String start;
    protected boolean withoutFinishDate;

    /**
     * Gets the value of the accumulative property.
     * 
     */
    public boolean isAccumulative() {
        return accumulative;
    }

    /**
     * Sets the value of the accumulative property.
     * 
     */
    public void setAccumulative(boolean value) {
        this.accumulative = value;
    }

    /**
     * Gets the value of the bonus property.
     * 
     */
    public boolean isBonus() {
        return bonus;
    }

    /**
     * Sets the value of the bonus property.
     * 
     */
    public void setBonus(boolean value) {
        this.bonus = value;
    }

    /**
     * Gets the value of the creditLimit property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCreditLimit() {
        return creditLimit;
    }

    /**
     * Sets the value of the creditLimit property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCreditLimit(Long value) {
        this.creditLimit = value;
    }

    /**
     * Gets the value of the domesticCredit property.
     * 
     */
    public boolean isDomesticCredit() {
        return domesticCredit;
    }

    /**
     * Sets the value of the domesticCredit property.
     * 
     */
    public void setDomesticCredit(boolean value) {
        this.domesticCredit = value;
    }

    /**
     * Gets the value of the finish property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFinish() {
        return finish;
    }

    /**
     * Sets the value of the finish property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFinish(String value) {
        this.finish = value;
    }

    /**
     * Gets the value of the percentageDiscount property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getPercentageDiscount() {
        return percentageDiscount;
    }

    /**
     * Sets the value of the percentageDiscount property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setPercentageDiscount(Long value) {
        this.percentageDiscount = value;
    }

    /**
     * Gets the value of the start property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStart() {
        return start;
    }

    /**
     * Sets the value of the start property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStart(String value) {
        this.start = value;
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

}
