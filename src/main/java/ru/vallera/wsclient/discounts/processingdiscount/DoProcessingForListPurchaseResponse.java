package ru.vallera.wsclient.discounts.processingdiscount;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for doProcessingForListPurchaseResponse complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="doProcessingForListPurchaseResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "doProcessingForListPurchaseResponse", propOrder = {
        "_return"
})
public class DoProcessingForListPurchaseResponse {

    // The field has a leading underscore because return is a Java keyword, and the annotation
    // restores the element name return. propOrder refers to the Java name _return, so both must
    // change together.
    @XmlElement(name = "return")
    protected List<Return> _return;

    /**
     * Gets the value of the return property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the return property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReturn().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Return }
     *
     *
     */
    public List<Return> getReturn() {
        // The getter never returns null. An absent return sequence and an empty one both yield an
        // empty list here, so callers cannot tell them apart.
        if (_return == null) {
            _return = new ArrayList<>();
        }
        // The live field is returned, so changes to it alter this response object.
        return this._return;
    }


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
     *         &lt;element name="position" type="positionType" maxOccurs="unbounded"/>
     *         &lt;element name="discountCard" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
     *         &lt;element name="advertise" type="advertiseType" minOccurs="0"/>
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
    public static class Return {

        // Return has the same shape as DoProcessingForListPurchase.Purchases but is a separate,
        // unrelated class. Values move between the two only by copying field by field. Elements
        // are written in propOrder order, and the schema expects at least one position per entry.
        @XmlElement(required = true)
        protected List<PositionType> position;
        // With nillable set, null entries are kept and written as xsi:nil elements, and nil
        // elements read back as null entries.
        @XmlElement(nillable = true)
        protected List<String> discountCard;
        // This field has no annotation, so under field access it is an optional element named
        // advertise. Null means it was absent.
        protected AdvertiseType advertise;
        // Attributes use wrapper types so that an absent attribute reads back as null rather than
        // zero or false.
        @XmlAttribute(name = "id")
        protected Long id;
        // The name has to match the service schema exactly. Respelling it here stops the value
        // from being read.
        @XmlAttribute(name = "ammount")
        protected Double ammount;
        @XmlAttribute(name = "number")
        protected Long number;
        // This is parsed from and written as xs:dateTime. Parts absent from the text, such as the
        // timezone, stay undefined in the calendar.
        @XmlAttribute(name = "saletime")
        @XmlSchemaType(name = "dateTime")
        protected XMLGregorianCalendar saletime;
        @XmlAttribute(name = "shift")
        protected Long shift;
        @XmlAttribute(name = "cash")
        protected Long cash;
        // This uses the same dateTime mapping and null rule as saletime.
        @XmlAttribute(name = "operDay")
        @XmlSchemaType(name = "dateTime")
        protected XMLGregorianCalendar operDay;
        // Null means the attribute was absent, not false.
        @XmlAttribute(name = "operationType")
        protected Boolean operationType;
        @XmlAttribute(name = "userName")
        protected String userName;
        @XmlAttribute(name = "userNumber")
        protected String userNumber;
        @XmlAttribute(name = "shop")
        protected Long shop;
        // Null means the attribute was absent, not false.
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
            // Lazy creation means the getter never returns null, even when no position element
            // arrived.
            if (position == null) {
                position = new ArrayList<>();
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
            // This returns the live list, created empty when absent. Entries may be null where the
            // element was nil.
            if (discountCard == null) {
                discountCard = new ArrayList<>();
            }
            return this.discountCard;
        }

        /**
         * Gets the value of the advertise property.
         *
         * @return
         *         possible object is
         *         {@link AdvertiseType }
         *
         */
        public AdvertiseType getAdvertise() {
            // Returns null when the advertise element was absent.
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
         *         possible object is
         *         {@link Long }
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
         *         possible object is
         *         {@link Double }
         *
         */
        public Double getAmmount() {
            // Returns null when the attribute was absent. Unboxing that null to a double throws
            // NullPointerException.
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
         *         possible object is
         *         {@link Long }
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
         *         possible object is
         *         {@link XMLGregorianCalendar }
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
         *         possible object is
         *         {@link Long }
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
         *         possible object is
         *         {@link Long }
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
         *         possible object is
         *         {@link XMLGregorianCalendar }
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
         *         possible object is
         *         {@link Boolean }
         *
         */
        public Boolean isOperationType() {
            // This returns the wrapper. Check it for null before using it as a condition, or
            // unboxing throws.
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
         *         possible object is
         *         {@link String }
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
         *         possible object is
         *         {@link String }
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
         *         possible object is
         *         {@link Long }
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
         *         possible object is
         *         {@link Boolean }
         *
         */
        public Boolean isCommited() {
            // The same null rule applies as for isOperationType.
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

}
