package ru.vallera.wsclient.paymenttype.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Описание плагина
 * 
 * <p>Java class for PaymentTypePlugin complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PaymentTypePlugin">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="bank-details-required" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="LocaleName" type="{http://www.vallera.ru/setretailx/paymenttype/register/xml/datatypes}LocaleInfo" maxOccurs="unbounded"/>
 *         &lt;element name="properties-file" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="disabled" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="className" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentTypePlugin", namespace = "http://www.vallera.ru/setretailx/paymenttype/register/xml/datatypes", propOrder = {
    "bankDetailsRequired",
    "localeName",
    "propertiesFile",
    "disabled"
})
public class PaymentTypePlugin {

    // Fields must stay in the propOrder sequence of @XmlType, which fixes element order on the
    // wire. Boolean rather than boolean lets null mean the element is absent, as minOccurs="0"
    // allows.
    @XmlElement(name = "bank-details-required")
    protected Boolean bankDetailsRequired;
    // Marked required and unbounded, so the schema expects at least one LocaleName element. The
    // list is created lazily by its getter.
    @XmlElement(name = "LocaleName", required = true)
    protected List<LocaleInfo> localeName;
    @XmlElement(name = "properties-file")
    protected String propertiesFile;
    // Has no @XmlElement, so with FIELD access the element name is the field name "disabled".
    // Renaming the field renames the element.
    protected Boolean disabled;
    // className and id are written as XML attributes, not child elements. removePlugin on the
    // service identifies a plugin by its class name.
    @XmlAttribute
    protected String className;
    @XmlAttribute
    protected String id;

    /**
     * Является ли данный тип платежа требующим указания реквизитов.
     * 
     * Так, например, тип платежа "Безналичный" требует указания реквизитов, а "Наличные" - не требует.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isBankDetailsRequired() {
        // May return null when the element was absent, so unboxing to boolean can throw
        // NullPointerException.
        return bankDetailsRequired;
    }

    /**
     * Sets the value of the bankDetailsRequired property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setBankDetailsRequired(Boolean value) {
        this.bankDetailsRequired = value;
    }

    /**
     * Идентификатор и название плагина на различных языках
     * 
     * Gets the value of the localeName property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the localeName property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLocaleName().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LocaleInfo }
     * 
     * 
     */
    public List<LocaleInfo> getLocaleName() {
        // Created on first access, so callers never see null. An object unmarshalled without any
        // LocaleName elements returns an empty list.
        if (localeName == null) {
            localeName = new ArrayList<LocaleInfo>();
        }
        return this.localeName;
    }

    /**
     * Значение элемента.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPropertiesFile() {
        return propertiesFile;
    }

    /**
     * Sets the value of the propertiesFile property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPropertiesFile(String value) {
        this.propertiesFile = value;
    }

    /**
     * Признак 'отключен'.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isDisabled() {
        return disabled;
    }

    /**
     * Sets the value of the disabled property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDisabled(Boolean value) {
        this.disabled = value;
    }

    /**
     * Gets the value of the className property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClassName() {
        return className;
    }

    /**
     * Sets the value of the className property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClassName(String value) {
        this.className = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

}
