package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for changeInternalCardCategory complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="changeInternalCardCategory"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="oldCard" type="{http://cards.vallera.ru/}cardVO" minOccurs="0"/&gt;
 *         &lt;element name="newCard" type="{http://cards.vallera.ru/}cardVO" minOccurs="0"/&gt;
 *         &lt;element name="activationDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "changeInternalCardCategory", propOrder = {
    "sessionId",
    "oldCard",
    "newCard",
    "activationDate"
})
public class ChangeInternalCardCategory {

    // Every element is optional, so each field may be null. The XML order follows propOrder:
    // sessionId, oldCard, newCard, activationDate.
    protected String sessionId;
    // oldCard and newCard are stored by reference. The setters do not copy them, so later changes
    // to those objects appear here.
    protected CardVO oldCard;
    protected CardVO newCard;
    // Typed as xs:dateTime, so the time part is sent along with the date.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar activationDate;

    /**
     * Gets the value of the sessionId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Gets the value of the oldCard property.
     * 
     * @return
     *     possible object is
     *     {@link CardVO }
     *     
     */
    public CardVO getOldCard() {
        return oldCard;
    }

    /**
     * Sets the value of the oldCard property.
     * 
     * @param value
     *     allowed object is
     *     {@link CardVO }
     *     
     */
    public void setOldCard(CardVO value) {
        this.oldCard = value;
    }

    /**
     * Gets the value of the newCard property.
     * 
     * @return
     *     possible object is
     *     {@link CardVO }
     *     
     */
    public CardVO getNewCard() {
        return newCard;
    }

    /**
     * Sets the value of the newCard property.
     * 
     * @param value
     *     allowed object is
     *     {@link CardVO }
     *     
     */
    public void setNewCard(CardVO value) {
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
        // Returns the stored calendar, not a copy. Changing it changes this request.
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
