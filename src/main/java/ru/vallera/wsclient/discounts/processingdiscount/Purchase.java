package ru.vallera.wsclient.discounts.processingdiscount;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}position" maxOccurs="unbounded"/>
 *         &lt;element ref="{}discountCard" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}advertise" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="ammount" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="number" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="saletime" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="shift" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="cash" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="operDay" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="operationType" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="userName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="userNumber" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="shop" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="commited" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "position",
    "discountCard",
    "advertise"
})
@XmlRootElement(name = "purchase")
public class Purchase {

    // required=true reflects the schema's one-or-more positions. JAXB does not validate unless a
    // Schema is set, so an empty list still marshals and yields no position elements.
    @XmlElement(required = true)
    protected List<PositionType> position;
    // Because the element is nillable, a null entry is written as an empty element with
    // xsi:nil="true" rather than dropped. List indices and element order stay aligned.
    @XmlElement(nillable = true)
    protected List<String> discountCard;
    // Optional element, omitted when null.
    protected AdvertiseType advertise;
    @XmlAttribute(name = "id")
    protected Long id;
    @XmlAttribute(name = "ammount")
    protected Double ammount;
    @XmlAttribute(name = "number")
    protected Long number;
    // Written in xs:dateTime form. A timezone appears only if one is set on the calendar, so the
    // receiver may read an unzoned time differently.
    @XmlAttribute(name = "saletime")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar saletime;
    @XmlAttribute(name = "shift")
    protected Long shift;
    @XmlAttribute(name = "cash")
    protected Long cash;
    @XmlAttribute(name = "operDay")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar operDay;
    // Both getters for Boolean attributes are named is... but return Boolean, not boolean. They
    // return null when the attribute is absent, and auto-unboxing that null throws
    // NullPointerException.
    @XmlAttribute(name = "operationType")
    protected Boolean operationType;
    @XmlAttribute(name = "userName")
    protected String userName;
    // userNumber is a string attribute, unlike the numeric shop, cash and shift fields. Leading
    // zeros and non-digits pass through unchanged.
    @XmlAttribute(name = "userNumber")
    protected String userNumber;
    @XmlAttribute(name = "shop")
    protected Long shop;
    // Null leaves the commited attribute out. The receiver then sees neither true nor false.
    @XmlAttribute(name = "commited")
    protected Boolean commited;

    /**
     * Gets the value of the position property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the position property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPosition().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PositionType }
     * 
     * 
     */
    public List<PositionType> getPosition() {
        // Lazy creation means the getter never returns null. After unmarshalling a purchase with
        // no positions, the field stays null until this first call. Callers add to the returned
        // live list; there is no setter.
        if (position == null) {
            position = new ArrayList<PositionType>();
        }
        return this.position;
    }

    /**
     * Gets the value of the discountCard property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the discountCard property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDiscountCard().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getDiscountCard() {
        // Same lazy pattern as getPosition. An absent discountCard element yields an empty list
        // rather than null.
        if (discountCard == null) {
            discountCard = new ArrayList<String>();
        }
        return this.discountCard;
    }

    /**
     * Gets the value of the advertise property.
     * 
     * @return
     *     possible object is
     *     {@link AdvertiseType }
     *     
     */
    public AdvertiseType getAdvertise() {
        return advertise;
    }

    /**
     * Sets the value of the advertise property.
     * 
     * @param value
     *     allowed object is
     *     {@link AdvertiseType }
     *     
     */
    public void setAdvertise(AdvertiseType value) {
        this.advertise = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setId(Long value) {
        this.id = value;
    }

    /**
     * Gets the value of the ammount property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getAmmount() {
        return ammount;
    }

    /**
     * Sets the value of the ammount property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setAmmount(Double value) {
        this.ammount = value;
    }

    /**
     * Gets the value of the number property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getNumber() {
        return number;
    }

    /**
     * Sets the value of the number property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setNumber(Long value) {
        this.number = value;
    }

    /**
     * Gets the value of the saletime property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getSaletime() {
        return saletime;
    }

    /**
     * Sets the value of the saletime property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setSaletime(XMLGregorianCalendar value) {
        this.saletime = value;
    }

    /**
     * Gets the value of the shift property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getShift() {
        return shift;
    }

    /**
     * Sets the value of the shift property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setShift(Long value) {
        this.shift = value;
    }

    /**
     * Gets the value of the cash property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCash() {
        return cash;
    }

    /**
     * Sets the value of the cash property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCash(Long value) {
        this.cash = value;
    }

    /**
     * Gets the value of the operDay property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getOperDay() {
        return operDay;
    }

    /**
     * Sets the value of the operDay property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setOperDay(XMLGregorianCalendar value) {
        this.operDay = value;
    }

    /**
     * Gets the value of the operationType property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isOperationType() {
        return operationType;
    }

    /**
     * Sets the value of the operationType property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setOperationType(Boolean value) {
        this.operationType = value;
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

    /**
     * Gets the value of the userNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUserNumber() {
        return userNumber;
    }

    /**
     * Sets the value of the userNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUserNumber(String value) {
        this.userNumber = value;
    }

    /**
     * Gets the value of the shop property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getShop() {
        return shop;
    }

    /**
     * Sets the value of the shop property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setShop(Long value) {
        this.shop = value;
    }

    /**
     * Gets the value of the commited property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCommited() {
        return commited;
    }

    /**
     * Sets the value of the commited property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCommited(Boolean value) {
        this.commited = value;
    }

}
