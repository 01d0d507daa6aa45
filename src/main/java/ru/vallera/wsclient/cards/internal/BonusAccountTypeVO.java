package ru.vallera.wsclient.cards.internal;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAVA class for BonusAccountTypeVO complex type.
 * 
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="bonusAccountTypeVO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="accountsType" type="bonusAccountsType" minOccurs="0"/>
 *         &lt;element name="bonusAccountTypeCode" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="bonusAccountTypeId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="bonusAccountsTypeName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="bonusCourse" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="bonusList" type="bonusAccountVO" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="currencyCourse" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="entirePurchase" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="maxPaymentPercent" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="writeOffAllAmountAtOnce" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bonusAccountTypeVO", propOrder = {
    "accountsType",
    "bonusAccountTypeCode",
    "bonusAccountTypeId",
    "bonusAccountsTypeName",
    "bonusCourse",
    "bonusList",
    "currencyCourse",
    "entirePurchase",
    "maxPaymentPercent",
    "writeOffAllAmountAtOnce"
})
public class BonusAccountTypeVO {

    // Unlike the other VOs here, this class and BonusAccountVO define value-based equals and
    // hashCode over all of their fields.
    protected BonusAccountsType accountsType;
    protected Long bonusAccountTypeCode;
    protected Long bonusAccountTypeId;
    protected String bonusAccountsTypeName;
    protected Long bonusCourse;
    // nillable means null entries in the list are written as xsi:nil elements instead of being
    // skipped, so list positions survive a round trip.
    @XmlElement(nillable = true)
    protected List<BonusAccountVO> bonusList;
    protected Long currencyCourse;
    // The two primitive booleans have no minOccurs="0" in the schema, so they are always written.
    // A missing element unmarshals as false.
    protected boolean entirePurchase;
    protected Long maxPaymentPercent;
    protected boolean writeOffAllAmountAtOnce;

    /**
     * Gets the value of the accountsType property.
     * 
     * @return
     *     possible object is
     *     {@link BonusAccountsType }
     *     
     */
    public BonusAccountsType getAccountsType() {
        return accountsType;
    }

    /**
     * Sets the value of the accountsType property.
     * 
     * @param value
     *     allowed object is
     *     {@link BonusAccountsType }
     *     
     */
    public void setAccountsType(BonusAccountsType value) {
        this.accountsType = value;
    }

    /**
     * Gets the value of the bonusAccountTypeCode property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getBonusAccountTypeCode() {
        return bonusAccountTypeCode;
    }

    /**
     * Sets the value of the bonusAccountTypeCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setBonusAccountTypeCode(Long value) {
        this.bonusAccountTypeCode = value;
    }

    /**
     * Gets the value of the bonusAccountTypeId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getBonusAccountTypeId() {
        return bonusAccountTypeId;
    }

    /**
     * Sets the value of the bonusAccountTypeId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setBonusAccountTypeId(Long value) {
        this.bonusAccountTypeId = value;
    }

    /**
     * Gets the value of the bonusAccountsTypeName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBonusAccountsTypeName() {
        return bonusAccountsTypeName;
    }

    /**
     * Sets the value of the bonusAccountsTypeName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBonusAccountsTypeName(String value) {
        this.bonusAccountsTypeName = value;
    }

    /**
     * Gets the value of the bonusCourse property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getBonusCourse() {
        return bonusCourse;
    }

    /**
     * Sets the value of the bonusCourse property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setBonusCourse(Long value) {
        this.bonusCourse = value;
    }

    /**
     * Gets the value of the bonusList property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the bonusList property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBonusList().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BonusAccountVO }
     * 
     * 
     */
    public List<BonusAccountVO> getBonusList() {
        // Never returns null. Calling it on an object that had no list leaves the field non-null,
        // and that can change what equals and hashCode see.
        if (bonusList == null) {
            bonusList = new ArrayList<BonusAccountVO>();
        }
        return this.bonusList;
    }

    /**
     * Gets the value of the currencyCourse property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCurrencyCourse() {
        return currencyCourse;
    }

    /**
     * Sets the value of the currencyCourse property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCurrencyCourse(Long value) {
        this.currencyCourse = value;
    }

    /**
     * Gets the value of the entirePurchase property.
     * 
     */
    public boolean isEntirePurchase() {
        return entirePurchase;
    }

    /**
     * Sets the value of the entirePurchase property.
     * 
     */
    public void setEntirePurchase(boolean value) {
        this.entirePurchase = value;
    }

    /**
     * Gets the value of the maxPaymentPercent property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getMaxPaymentPercent() {
        return maxPaymentPercent;
    }

    /**
     * Sets the value of the maxPaymentPercent property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setMaxPaymentPercent(Long value) {
        this.maxPaymentPercent = value;
    }

    /**
     * Gets the value of the writeOffAllAmountAtOnce property.
     * 
     */
    public boolean isWriteOffAllAmountAtOnce() {
        return writeOffAllAmountAtOnce;
    }

    /**
     * Sets the value of the writeOffAllAmountAtOnce property.
     * 
     */
    public void setWriteOffAllAmountAtOnce(boolean value) {
        this.writeOffAllAmountAtOnce = value;
    }

    // equals and hashCode cover the same ten fields, so a new field has to be added to both.
    // Because the check is instanceof, a subclass instance can compare equal to a plain one.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BonusAccountTypeVO)) return false;

        BonusAccountTypeVO that = (BonusAccountTypeVO) o;

        if (entirePurchase != that.entirePurchase) return false;
        if (writeOffAllAmountAtOnce != that.writeOffAllAmountAtOnce) return false;
        // Enum constants are singletons, so a reference comparison is enough and also handles
        // null.
        if (accountsType != that.accountsType) return false;
        if (bonusAccountTypeCode != null ? !bonusAccountTypeCode.equals(that.bonusAccountTypeCode) : that.bonusAccountTypeCode != null)
            return false;
        if (bonusAccountTypeId != null ? !bonusAccountTypeId.equals(that.bonusAccountTypeId) : that.bonusAccountTypeId != null)
            return false;
        if (bonusAccountsTypeName != null ? !bonusAccountsTypeName.equals(that.bonusAccountsTypeName) : that.bonusAccountsTypeName != null)
            return false;
        if (bonusCourse != null ? !bonusCourse.equals(that.bonusCourse) : that.bonusCourse != null) return false;
        // A null bonusList and an empty one are not equal. Since getBonusList() fills in an empty
        // list, reading the list on only one of two objects can flip the result.
        if (bonusList != null ? !bonusList.equals(that.bonusList) : that.bonusList != null) return false;
        if (currencyCourse != null ? !currencyCourse.equals(that.currencyCourse) : that.currencyCourse != null) return false;
        if (maxPaymentPercent != null ? !maxPaymentPercent.equals(that.maxPaymentPercent) : that.maxPaymentPercent != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Enum hashCode is identity-based and varies between JVM runs, so this hash must not be
        // stored or sent anywhere.
        int result = accountsType != null ? accountsType.hashCode() : 0;
        result = 31 * result + (bonusAccountTypeCode != null ? bonusAccountTypeCode.hashCode() : 0);
        result = 31 * result + (bonusAccountTypeId != null ? bonusAccountTypeId.hashCode() : 0);
        result = 31 * result + (bonusAccountsTypeName != null ? bonusAccountsTypeName.hashCode() : 0);
        result = 31 * result + (bonusCourse != null ? bonusCourse.hashCode() : 0);
        // The hash includes the live list contents. Adding to the list after the object is used as
        // a HashSet or HashMap key makes it unfindable. Each element's hash also includes its type
        // VO, so an account whose type lists that account again recurses without end.
        result = 31 * result + (bonusList != null ? bonusList.hashCode() : 0);
        result = 31 * result + (currencyCourse != null ? currencyCourse.hashCode() : 0);
        // Booleans add 1 or 0. For example, with every other field null, entirePurchase true and
        // writeOffAllAmountAtOnce false, the steps give 1, then 31, then 961.
        result = 31 * result + (entirePurchase ? 1 : 0);
        result = 31 * result + (maxPaymentPercent != null ? maxPaymentPercent.hashCode() : 0);
        result = 31 * result + (writeOffAllAmountAtOnce ? 1 : 0);
        return result;
    }
}
