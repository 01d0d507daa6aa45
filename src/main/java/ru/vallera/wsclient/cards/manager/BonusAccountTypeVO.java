package ru.vallera.wsclient.cards.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for bonusAccountTypeVO complex type.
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

    // Written with the enum's XML text, "None", "Money" or "Goods", not the upper-case constant
    // names. Null omits the element.
    protected BonusAccountsType accountsType;
    // bonusAccountTypeCode and bonusAccountTypeId are separate nullable Longs. Nothing here ties
    // one to the other.
    protected Long bonusAccountTypeCode;
    protected Long bonusAccountTypeId;
    protected String bonusAccountsTypeName;
    // bonusCourse, currencyCourse and maxPaymentPercent are Long wrappers, so an absent element
    // reads back as null rather than 0. Unboxing them without a check throws NullPointerException.
    protected Long bonusCourse;
    // nillable applies to the list's items. A null entry is written as an empty element with
    // xsi:nil instead of being dropped.
    @XmlElement(nillable = true)
    protected List<BonusAccountVO> bonusList;
    protected Long currencyCourse;
    // Primitive booleans are always written, as false when never set, and an absent element reads
    // back as false. So "unset" cannot be told apart from false.
    protected boolean entirePurchase;
    // Held as a whole number with no range check, so a value like 150 is accepted and sent
    // unchanged.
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
        // The list is created on first read, so this getter never returns null. A list absent from
        // the XML and an empty one are indistinguishable here.
        if (bonusList == null) {
            bonusList = new ArrayList<BonusAccountVO>();
        }
        // An item whose bonusAccountsTypeVO points back to this same object forms a cycle, which
        // JAXB refuses to marshal.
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

}
