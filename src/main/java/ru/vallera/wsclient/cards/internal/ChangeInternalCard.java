package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 *
 * Данные для смены класса карты
 *
 *
 * <p>Java class for changeInternalCard complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="changeInternalCard">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="oldCard" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="newCard" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="activationDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "changeInternalCard", propOrder = {
    "oldCard",
    "newCard",
    "activationDate"
})
public class ChangeInternalCard {

    // Both card numbers are optional in the schema. Nothing here checks that they are set or that
    // they differ.
    protected String oldCard;
    protected String newCard;
    // Written and read as xs:dateTime. The element is optional, so this may be null.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar activationDate;

    /**
     * Gets the value of the oldCard property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getOldCard() {
        return oldCard;
    }

    /**
     * Sets the value of the oldCard property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setOldCard(String value) {
        this.oldCard = value;
    }

    /**
     * Gets the value of the newCard property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getNewCard() {
        return newCard;
    }

    /**
     * Sets the value of the newCard property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setNewCard(String value) {
        this.newCard = value;
    }

    /**
     * Gets the value of the activationDate property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getActivationDate() {
        return activationDate;
    }

    /**
     * Sets the value of the activationDate property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setActivationDate(XMLGregorianCalendar value) {
        this.activationDate = value;
    }

}
