package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for actionVO complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "actionVO", propOrder = {
    "cardAction",
    "cash",
    "date",
    "shop",
    "userName"
})
public class ActionVO
    extends BaseVO
{

    // Written with the enum's XML text, such as "Create", not the constant name. A null value
    // leaves the element out.
    protected CardActions cardAction;
    // Kept as text. Nothing in this class parses or checks the amount, so the string travels
    // exactly as set or received.
    protected String cash;
    // Written as xs:dateTime. A value read without a time zone leaves the zone undefined.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar date;
    protected String shop;
    // Field names must keep matching the propOrder entries. Renaming one without updating the
    // annotation makes JAXB reject the class when the context is built.
    protected String userName;

    /**
     * Gets the value of the cardAction property.
     * 
     * @return
     *     possible object is
     *     {@link CardActions }
     *     
     */
    public CardActions getCardAction() {
        return cardAction;
    }

    /**
     * Sets the value of the cardAction property.
     * 
     * @param value
     *     allowed object is
     *     {@link CardActions }
     *     
     */
    public void setCardAction(CardActions value) {
        this.cardAction = value;
    }

    /**
     * Gets the value of the cash property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCash() {
        return cash;
    }

    /**
     * Sets the value of the cash property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCash(String value) {
        this.cash = value;
    }

    /**
     * Gets the value of the date property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getDate() {
        // Returns the held calendar, not a copy, so changing it changes this action.
        return date;
    }

    /**
     * Sets the value of the date property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setDate(XMLGregorianCalendar value) {
        this.date = value;
    }

    /**
     * Gets the value of the shop property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getShop() {
        return shop;
    }

    /**
     * Sets the value of the shop property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setShop(String value) {
        this.shop = value;
    }

    /**
     * Gets the value of the userName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Sets the value of the userName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUserName(String value) {
        this.userName = value;
    }

}
