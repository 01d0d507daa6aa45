package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 *
 * Информация о клиенте
 *
 *
 * <p>Java class for clientVO complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="clientVO">
 *   &lt;complexContent>
 *     &lt;extension base="baseVO">
 *       &lt;sequence>
 *         &lt;element name="auto" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="birthDate" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="childrenAge" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="clientAddress" type="clientAddress" minOccurs="0"/>
 *         &lt;element name="deleted" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="email" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="firstName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="guid" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="isCompleted" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="lastChangeDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="lastName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="marital" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="middleName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="mobileOperator" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="mobilePhone" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="passport" type="passportVO" minOccurs="0"/>
 *         &lt;element name="phone" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="sendBy" type="sendBy" minOccurs="0"/>
 *         &lt;element name="sendCatalog" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="sex" type="sex" minOccurs="0"/>
 *         &lt;element name="shopNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clientVO", propOrder = {
    "auto",
    "birthDate",
    "childrenAge",
    "clientAddress",
    "deleted",
    "email",
    "firstName",
    "guid",
    "isCompleted",
    "lastChangeDate",
    "lastName",
    "marital",
    "middleName",
    "mobileOperator",
    "mobilePhone",
    "passport",
    "phone",
    "sendBy",
    "sendCatalog",
    "sex",
    "shopNumber"
})
public class ClientVO
    extends BaseVO
{

    // ClientVO declares no equals or hashCode itself. CardVO's comparison of clientVO therefore
    // uses whatever BaseVO or Object provides. The Boolean fields below are null when their
    // element is absent.
    protected Boolean auto;
    // A plain String, not xs:dateTime like lastChangeDate, so no date parsing or validation
    // happens.
    protected String birthDate;
    // Free text. No numeric form or range is checked.
    protected String childrenAge;
    protected ClientAddress clientAddress;
    protected Boolean deleted;
    protected String email;
    protected String firstName;
    // A wrapper, so it is null when absent.
    protected Long guid;
    // Because the element itself is named isCompleted, the getter ends up as isIsCompleted.
    protected Boolean isCompleted;
    // Written and read as xs:dateTime.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar lastChangeDate;
    protected String lastName;
    protected Boolean marital;
    protected String middleName;
    protected String mobileOperator;
    protected String mobilePhone;
    // A nested object, null when the element is absent.
    protected PassportVO passport;
    protected String phone;
    protected SendBy sendBy;
    // The only primitive flag here, matching its required element. A missing element reads as
    // false.
    protected boolean sendCatalog;
    protected Sex sex;
    protected String shopNumber;

    /**
     * Gets the value of the auto property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public Boolean isAuto() {
        // Returns a wrapper, so unboxing a null value throws NullPointerException. Bean
        // introspection does not treat Boolean is-getters as properties; the same applies to
        // isDeleted, isIsCompleted and isMarital.
        return auto;
    }

    /**
     * Sets the value of the auto property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setAuto(Boolean value) {
        this.auto = value;
    }

    /**
     * Gets the value of the birthDate property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBirthDate() {
        return birthDate;
    }

    /**
     * Sets the value of the birthDate property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setBirthDate(String value) {
        this.birthDate = value;
    }

    /**
     * Gets the value of the childrenAge property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getChildrenAge() {
        return childrenAge;
    }

    /**
     * Sets the value of the childrenAge property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setChildrenAge(String value) {
        this.childrenAge = value;
    }

    /**
     * Gets the value of the clientAddress property.
     *
     * @return
     *     possible object is
     *     {@link ClientAddress }
     *
     */
    public ClientAddress getClientAddress() {
        return clientAddress;
    }

    /**
     * Sets the value of the clientAddress property.
     *
     * @param value
     *     allowed object is
     *     {@link ClientAddress }
     *
     */
    public void setClientAddress(ClientAddress value) {
        this.clientAddress = value;
    }

    /**
     * Gets the value of the deleted property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public Boolean isDeleted() {
        return deleted;
    }

    /**
     * Sets the value of the deleted property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setDeleted(Boolean value) {
        this.deleted = value;
    }

    /**
     * Gets the value of the email property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getEmail() {
        return email;
    }

    /**
     * Sets the value of the email property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setEmail(String value) {
        this.email = value;
    }

    /**
     * Gets the value of the firstName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * Sets the value of the firstName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFirstName(String value) {
        this.firstName = value;
    }

    /**
     * Gets the value of the guid property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *
     */
    public Long getGuid() {
        return guid;
    }

    /**
     * Sets the value of the guid property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setGuid(Long value) {
        this.guid = value;
    }

    /**
     * Gets the value of the isCompleted property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public Boolean isIsCompleted() {
        // The doubled prefix follows the field name isCompleted.
        return isCompleted;
    }

    /**
     * Sets the value of the isCompleted property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setIsCompleted(Boolean value) {
        this.isCompleted = value;
    }

    /**
     * Gets the value of the lastChangeDate property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getLastChangeDate() {
        return lastChangeDate;
    }

    /**
     * Sets the value of the lastChangeDate property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setLastChangeDate(XMLGregorianCalendar value) {
        this.lastChangeDate = value;
    }

    /**
     * Gets the value of the lastName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * Sets the value of the lastName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setLastName(String value) {
        this.lastName = value;
    }

    /**
     * Gets the value of the marital property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public Boolean isMarital() {
        return marital;
    }

    /**
     * Sets the value of the marital property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setMarital(Boolean value) {
        this.marital = value;
    }

    /**
     * Gets the value of the middleName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMiddleName() {
        return middleName;
    }

    /**
     * Sets the value of the middleName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMiddleName(String value) {
        this.middleName = value;
    }

    /**
     * Gets the value of the mobileOperator property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMobileOperator() {
        return mobileOperator;
    }

    /**
     * Sets the value of the mobileOperator property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMobileOperator(String value) {
        this.mobileOperator = value;
    }

    /**
     * Gets the value of the mobilePhone property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * Sets the value of the mobilePhone property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMobilePhone(String value) {
        this.mobilePhone = value;
    }

    /**
     * Gets the value of the passport property.
     *
     * @return
     *     possible object is
     *     {@link PassportVO }
     *
     */
    public PassportVO getPassport() {
        return passport;
    }

    /**
     * Sets the value of the passport property.
     *
     * @param value
     *     allowed object is
     *     {@link PassportVO }
     *
     */
    public void setPassport(PassportVO value) {
        this.passport = value;
    }

    /**
     * Gets the value of the phone property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPhone() {
        return phone;
    }

    /**
     * Sets the value of the phone property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPhone(String value) {
        this.phone = value;
    }

    /**
     * Gets the value of the sendBy property.
     *
     * @return
     *     possible object is
     *     {@link SendBy }
     *
     */
    public SendBy getSendBy() {
        return sendBy;
    }

    /**
     * Sets the value of the sendBy property.
     *
     * @param value
     *     allowed object is
     *     {@link SendBy }
     *
     */
    public void setSendBy(SendBy value) {
        this.sendBy = value;
    }

    /**
     * Gets the value of the sendCatalog property.
     *
     */
    public boolean isSendCatalog() {
        return sendCatalog;
    }

    /**
     * Sets the value of the sendCatalog property.
     *
     */
    public void setSendCatalog(boolean value) {
        this.sendCatalog = value;
    }

    /**
     * Gets the value of the sex property.
     *
     * @return
     *     possible object is
     *     {@link Sex }
     *
     */
    public Sex getSex() {
        return sex;
    }

    /**
     * Sets the value of the sex property.
     *
     * @param value
     *     allowed object is
     *     {@link Sex }
     *
     */
    public void setSex(Sex value) {
        this.sex = value;
    }

    /**
     * Gets the value of the shopNumber property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getShopNumber() {
        return shopNumber;
    }

    /**
     * Sets the value of the shopNumber property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setShopNumber(String value) {
        this.shopNumber = value;
    }

}
