package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for cardVO complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="cardVO"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://cards.vallera.ru/}baseVO"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="accountName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="accountNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="activationDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *         &lt;element name="amount" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/&gt;
 *         &lt;element name="barcode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="blockDate" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="blocked" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="cardTypeVO" type="{http://cards.vallera.ru/}cardTypeVO" minOccurs="0"/&gt;
 *         &lt;element name="clientVO" type="{http://cards.vallera.ru/}clientVO" minOccurs="0"/&gt;
 *         &lt;element name="createDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *         &lt;element name="deleted" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="expirationDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *         &lt;element name="guid" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/&gt;
 *         &lt;element name="mainCard" type="{http://cards.vallera.ru/}cardVO" minOccurs="0"/&gt;
 *         &lt;element name="newCardNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="newCardType" type="{http://cards.vallera.ru/}cardTypeVO" minOccurs="0"/&gt;
 *         &lt;element name="number" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="oldCardNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="signChangeOfCategoryCard" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="signExtensionCard" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="status" type="{http://cards.vallera.ru/}cardStatus" minOccurs="0"/&gt;
 *         &lt;element name="statusDescription" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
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

    // All fields except blocked, signChangeOfCategoryCard and signExtensionCard are optional in
    // the schema and may be null. Inherited BaseVO content comes before these in the XML. Fields
    // are written in propOrder order, so renaming a field needs the same change in propOrder.
    protected String accountName;
    protected String accountNumber;
    // XmlSchemaType marks this and the other calendar fields as xs:dateTime, so both date and time
    // parts are written.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar activationDate;
    // xs:long maps to Long, so the range is that of a Java long. Null means the element was
    // absent.
    protected Long amount;
    protected String barcode;
    // blockDate is a plain string, unlike the dateTime fields. No parsing or format check happens
    // here.
    protected String blockDate;
    // blocked is required in the schema, so it is a primitive. It defaults to false and is always
    // written. This differs from deleted, which can be absent.
    protected boolean blocked;
    protected CardTypeVO cardTypeVO;
    protected ClientVO clientVO;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar createDate;
    protected Boolean deleted;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar expirationDate;
    protected Long guid;
    // mainCard nests a CardVO inside a CardVO. A graph where mainCard leads back to an earlier
    // card has no finite XML form and cannot be marshalled.
    protected CardVO mainCard;
    protected String newCardNumber;
    // newCardType and cardTypeVO are separate references. Setting one never changes the other.
    protected CardTypeVO newCardType;
    protected String number;
    protected String oldCardNumber;
    // Both sign flags are required booleans: false unless set, and always present in the XML.
    protected boolean signChangeOfCategoryCard;
    protected boolean signExtensionCard;
    // Carries a CardStatus, so only that enum's wire strings map to a constant.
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
        // Returns the stored calendar object itself, not a copy. Changing it changes this card's
        // activationDate.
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
        // Primitive result, so it never returns null. An absent element reads as false.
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
        // May return null when the element is absent. Unboxing it directly throws
        // NullPointerException.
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
        // Null when no mainCard element was present.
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

}
