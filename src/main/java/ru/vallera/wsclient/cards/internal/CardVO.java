package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 *
 * Объект, хранящий базовую информацию о карте
 *
 *
 * <p>Java class for cardVO complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="cardVO">
 *   &lt;complexContent>
 *     &lt;extension base="baseVO">
 *       &lt;sequence>
 *         &lt;element name="accountName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="accountNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="activationDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="amount" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="barcode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="blockDate" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="blocked" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="cardTypeVO" type="cardTypeVO" minOccurs="0"/>
 *         &lt;element name="clientVO" type="clientVO" minOccurs="0"/>
 *         &lt;element name="createDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="deleted" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="expirationDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="guid" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="mainCard" type="cardVO" minOccurs="0"/>
 *         &lt;element name="newCardNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="newCardType" type="cardTypeVO" minOccurs="0"/>
 *         &lt;element name="number" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="oldCardNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="signChangeOfCategoryCard" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="signExtensionCard" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="status" type="cardStatus" minOccurs="0"/>
 *         &lt;element name="statusDescription" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cardVO", propOrder = {
    "accountName",
    "accountNumber",
    "activationDate",
    "amount",
    "barcode",
    "blockDate",
    "blocked",
    "cardTypeVO",
    "clientVO",
    "createDate",
    "deleted",
    "expirationDate",
    "guid",
    "mainCard",
    "newCardNumber",
    "newCardType",
    "number",
    "oldCardNumber",
    "signChangeOfCategoryCard",
    "signExtensionCard",
    "status",
    "statusDescription"
})
public class CardVO
    extends BaseVO
{

    // Access is by field, so each field name is its XML element name and has to appear in
    // propOrder above. Renaming a field without updating that list makes the JAXB context fail to
    // build.
    protected String accountName;
    protected String accountNumber;
    // Written and read as xs:dateTime. The same holds for createDate and expirationDate.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar activationDate;
    // A wrapper type, so this stays null when the element is absent. Unboxing it straight into a
    // long throws NullPointerException.
    protected Long amount;
    protected String barcode;
    // Unlike the other dates this is a plain String, so no date parsing or format check happens on
    // it.
    protected String blockDate;
    // A primitive, matching the element being required in the schema. When the element is missing
    // this reads as false, so unset and false cannot be told apart.
    protected boolean blocked;
    protected CardTypeVO cardTypeVO;
    protected ClientVO clientVO;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar createDate;
    // Three states: true, false, or null when the element was absent.
    protected Boolean deleted;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar expirationDate;
    protected Long guid;
    // Same type as this class. equals and hashCode recurse into it, so a chain of mainCard links
    // must end in null and never loop back to a card already in the chain.
    protected CardVO mainCard;
    protected String newCardNumber;
    protected CardTypeVO newCardType;
    protected String number;
    protected String oldCardNumber;
    // Primitive and required like blocked. A missing element reads as false.
    protected boolean signChangeOfCategoryCard;
    protected boolean signExtensionCard;
    protected CardStatus status;
    protected String statusDescription;

    /**
     * Gets the value of the accountName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAccountName() {
        return accountName;
    }

    /**
     * Sets the value of the accountName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAccountName(String value) {
        this.accountName = value;
    }

    /**
     * Gets the value of the accountNumber property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * Sets the value of the accountNumber property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAccountNumber(String value) {
        this.accountNumber = value;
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

    /**
     * Gets the value of the amount property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *
     */
    public Long getAmount() {
        // May be null. Check before arithmetic.
        return amount;
    }

    /**
     * Sets the value of the amount property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setAmount(Long value) {
        this.amount = value;
    }

    /**
     * Gets the value of the barcode property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBarcode() {
        return barcode;
    }

    /**
     * Sets the value of the barcode property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setBarcode(String value) {
        this.barcode = value;
    }

    /**
     * Gets the value of the blockDate property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBlockDate() {
        return blockDate;
    }

    /**
     * Sets the value of the blockDate property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setBlockDate(String value) {
        this.blockDate = value;
    }

    /**
     * Gets the value of the blocked property.
     *
     */
    public boolean isBlocked() {
        return blocked;
    }

    /**
     * Sets the value of the blocked property.
     *
     */
    public void setBlocked(boolean value) {
        this.blocked = value;
    }

    /**
     * Gets the value of the cardTypeVO property.
     *
     * @return
     *     possible object is
     *     {@link CardTypeVO }
     *
     */
    public CardTypeVO getCardTypeVO() {
        return cardTypeVO;
    }

    /**
     * Sets the value of the cardTypeVO property.
     *
     * @param value
     *     allowed object is
     *     {@link CardTypeVO }
     *
     */
    public void setCardTypeVO(CardTypeVO value) {
        this.cardTypeVO = value;
    }

    /**
     * Gets the value of the clientVO property.
     *
     * @return
     *     possible object is
     *     {@link ClientVO }
     *
     */
    public ClientVO getClientVO() {
        return clientVO;
    }

    /**
     * Sets the value of the clientVO property.
     *
     * @param value
     *     allowed object is
     *     {@link ClientVO }
     *
     */
    public void setClientVO(ClientVO value) {
        this.clientVO = value;
    }

    /**
     * Gets the value of the createDate property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getCreateDate() {
        return createDate;
    }

    /**
     * Sets the value of the createDate property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setCreateDate(XMLGregorianCalendar value) {
        this.createDate = value;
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
        // Returns a wrapper despite the is-prefix, so a condition like if (card.isDeleted())
        // throws NullPointerException when the element was absent. Bean introspection only
        // recognises is-getters that return primitive boolean, so such tools do not list deleted
        // as a property.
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
     * Gets the value of the expirationDate property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getExpirationDate() {
        return expirationDate;
    }

    /**
     * Sets the value of the expirationDate property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setExpirationDate(XMLGregorianCalendar value) {
        this.expirationDate = value;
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
     * Gets the value of the mainCard property.
     *
     * @return
     *     possible object is
     *     {@link CardVO }
     *
     */
    public CardVO getMainCard() {
        // Null for a card with no mainCard element.
        return mainCard;
    }

    /**
     * Sets the value of the mainCard property.
     *
     * @param value
     *     allowed object is
     *     {@link CardVO }
     *
     */
    public void setMainCard(CardVO value) {
        this.mainCard = value;
    }

    /**
     * Gets the value of the newCardNumber property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getNewCardNumber() {
        return newCardNumber;
    }

    /**
     * Sets the value of the newCardNumber property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setNewCardNumber(String value) {
        this.newCardNumber = value;
    }

    /**
     * Gets the value of the newCardType property.
     *
     * @return
     *     possible object is
     *     {@link CardTypeVO }
     *
     */
    public CardTypeVO getNewCardType() {
        return newCardType;
    }

    /**
     * Sets the value of the newCardType property.
     *
     * @param value
     *     allowed object is
     *     {@link CardTypeVO }
     *
     */
    public void setNewCardType(CardTypeVO value) {
        this.newCardType = value;
    }

    /**
     * Gets the value of the number property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getNumber() {
        return number;
    }

    /**
     * Sets the value of the number property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setNumber(String value) {
        this.number = value;
    }

    /**
     * Gets the value of the oldCardNumber property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getOldCardNumber() {
        return oldCardNumber;
    }

    /**
     * Sets the value of the oldCardNumber property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setOldCardNumber(String value) {
        this.oldCardNumber = value;
    }

    /**
     * Gets the value of the signChangeOfCategoryCard property.
     *
     */
    public boolean isSignChangeOfCategoryCard() {
        return signChangeOfCategoryCard;
    }

    /**
     * Sets the value of the signChangeOfCategoryCard property.
     *
     */
    public void setSignChangeOfCategoryCard(boolean value) {
        this.signChangeOfCategoryCard = value;
    }

    /**
     * Gets the value of the signExtensionCard property.
     *
     */
    public boolean isSignExtensionCard() {
        return signExtensionCard;
    }

    /**
     * Sets the value of the signExtensionCard property.
     *
     */
    public void setSignExtensionCard(boolean value) {
        this.signExtensionCard = value;
    }

    /**
     * Gets the value of the status property.
     *
     * @return
     *     possible object is
     *     {@link CardStatus }
     *
     */
    public CardStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *     allowed object is
     *     {@link CardStatus }
     *
     */
    public void setStatus(CardStatus value) {
        this.status = value;
    }

    /**
     * Gets the value of the statusDescription property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getStatusDescription() {
        return statusDescription;
    }

    /**
     * Sets the value of the statusDescription property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setStatusDescription(String value) {
        this.statusDescription = value;
    }

    // Compares only the fields declared in this class and does not call super.equals. Two cards
    // that differ only in fields inherited from BaseVO count as equal.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses, so a subclass instance can equal a plain CardVO.
        if (!(o instanceof CardVO)) return false;

        CardVO cardVO = (CardVO) o;

        // The primitive flags are checked first because they cost nothing and reject most
        // mismatches early.
        if (blocked != cardVO.blocked) return false;
        if (signChangeOfCategoryCard != cardVO.signChangeOfCategoryCard) return false;
        if (signExtensionCard != cardVO.signExtensionCard) return false;
        // Each reference field uses the same null rule: two nulls are equal, and null against a
        // value is unequal.
        if (accountName != null ? !accountName.equals(cardVO.accountName) : cardVO.accountName != null) return false;
        if (accountNumber != null ? !accountNumber.equals(cardVO.accountNumber) : cardVO.accountNumber != null)
            return false;
        // XMLGregorianCalendar.equals compares points in time. The same instant written with
        // different offsets is equal, but a value with a zone against one without is not.
        if (activationDate != null ? !activationDate.equals(cardVO.activationDate) : cardVO.activationDate != null)
            return false;
        if (amount != null ? !amount.equals(cardVO.amount) : cardVO.amount != null) return false;
        if (barcode != null ? !barcode.equals(cardVO.barcode) : cardVO.barcode != null) return false;
        if (blockDate != null ? !blockDate.equals(cardVO.blockDate) : cardVO.blockDate != null) return false;
        if (cardTypeVO != null ? !cardTypeVO.equals(cardVO.cardTypeVO) : cardVO.cardTypeVO != null) return false;
        if (clientVO != null ? !clientVO.equals(cardVO.clientVO) : cardVO.clientVO != null) return false;
        if (createDate != null ? !createDate.equals(cardVO.createDate) : cardVO.createDate != null) return false;
        if (deleted != null ? !deleted.equals(cardVO.deleted) : cardVO.deleted != null) return false;
        if (expirationDate != null ? !expirationDate.equals(cardVO.expirationDate) : cardVO.expirationDate != null)
            return false;
        if (guid != null ? !guid.equals(cardVO.guid) : cardVO.guid != null) return false;
        // Recurses into the linked card and through its own mainCard chain.
        if (mainCard != null ? !mainCard.equals(cardVO.mainCard) : cardVO.mainCard != null) return false;
        if (newCardNumber != null ? !newCardNumber.equals(cardVO.newCardNumber) : cardVO.newCardNumber != null)
            return false;
        if (newCardType != null ? !newCardType.equals(cardVO.newCardType) : cardVO.newCardType != null) return false;
        if (number != null ? !number.equals(cardVO.number) : cardVO.number != null) return false;
        if (oldCardNumber != null ? !oldCardNumber.equals(cardVO.oldCardNumber) : cardVO.oldCardNumber != null)
            return false;
        // Compared by reference, not with equals(). The two agree for enum constants.
        if (status != cardVO.status) return false;
        if (statusDescription != null ? !statusDescription.equals(cardVO.statusDescription) : cardVO.statusDescription != null)
            return false;

        return true;
    }

    // Built from exactly the fields equals compares, so equal cards hash alike. A field added to
    // one method has to be added to the other. Example: with only accountNumber set to "A", the
    // first two steps give 0, then 31 * 0 + 65 = 65. The int may wrap around; that is allowed.
    @Override
    public int hashCode() {
        int result = accountName != null ? accountName.hashCode() : 0;
        result = 31 * result + (accountNumber != null ? accountNumber.hashCode() : 0);
        result = 31 * result + (activationDate != null ? activationDate.hashCode() : 0);
        result = 31 * result + (amount != null ? amount.hashCode() : 0);
        result = 31 * result + (barcode != null ? barcode.hashCode() : 0);
        result = 31 * result + (blockDate != null ? blockDate.hashCode() : 0);
        // A flag contributes 1 when true and 0 when false.
        result = 31 * result + (blocked ? 1 : 0);
        result = 31 * result + (cardTypeVO != null ? cardTypeVO.hashCode() : 0);
        result = 31 * result + (clientVO != null ? clientVO.hashCode() : 0);
        result = 31 * result + (createDate != null ? createDate.hashCode() : 0);
        result = 31 * result + (deleted != null ? deleted.hashCode() : 0);
        result = 31 * result + (expirationDate != null ? expirationDate.hashCode() : 0);
        result = 31 * result + (guid != null ? guid.hashCode() : 0);
        result = 31 * result + (mainCard != null ? mainCard.hashCode() : 0);
        result = 31 * result + (newCardNumber != null ? newCardNumber.hashCode() : 0);
        result = 31 * result + (newCardType != null ? newCardType.hashCode() : 0);
        result = 31 * result + (number != null ? number.hashCode() : 0);
        result = 31 * result + (oldCardNumber != null ? oldCardNumber.hashCode() : 0);
        result = 31 * result + (signChangeOfCategoryCard ? 1 : 0);
        result = 31 * result + (signExtensionCard ? 1 : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (statusDescription != null ? statusDescription.hashCode() : 0);
        return result;
    }
}
