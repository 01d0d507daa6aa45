package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, and propOrder fixes the element sequence and must list every field.
 * Renaming a field changes its element name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rejectedCardVO", propOrder = {
        "cardNumber",
        "causeOfRejection",
        "dataType",
        "dateOfRejection",
        "objectGuid",
        "objectName"
})
public class RejectedCardVO {

    // All six fields are strings, dateOfRejection included. Nothing here parses or validates them,
    // and an absent element leaves null.
    protected String cardNumber;
    protected String causeOfRejection;
    protected String dataType;
    protected String dateOfRejection;
    // objectGuid is kept as text with no format check.
    protected String objectGuid;
    protected String objectName;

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

    /**
     * Gets the value of the causeOfRejection property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCauseOfRejection() {
        return causeOfRejection;
    }

    /**
     * Sets the value of the causeOfRejection property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCauseOfRejection(String value) {
        this.causeOfRejection = value;
    }

    /**
     * Gets the value of the dataType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDataType() {
        return dataType;
    }

    /**
     * Sets the value of the dataType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDataType(String value) {
        this.dataType = value;
    }

    /**
     * Gets the value of the dateOfRejection property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDateOfRejection() {
        return dateOfRejection;
    }

    /**
     * Sets the value of the dateOfRejection property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDateOfRejection(String value) {
        this.dateOfRejection = value;
    }

    /**
     * Gets the value of the objectGuid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getObjectGuid() {
        return objectGuid;
    }

    /**
     * Sets the value of the objectGuid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setObjectGuid(String value) {
        this.objectGuid = value;
    }

    /**
     * Gets the value of the objectName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getObjectName() {
        return objectName;
    }

    /**
     * Sets the value of the objectName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setObjectName(String value) {
        this.objectName = value;
    }

}
