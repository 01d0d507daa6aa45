package ru.vallera.wsclient.externalsystems.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for bankTypeVO complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="bankTypeVO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="localized-name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="registered-name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="close" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="print" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="print-bn" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="cancel" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="setting" type="{http://vallera.ru/setretailx/external/systems}bankSettingTypeVO" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bankTypeVO", namespace = "http://vallera.ru/setretailx/external/systems", propOrder = {
    "id",
    "localizedName",
    "registeredName",
    "close",
    "print",
    "printBn",
    "cancel",
    "setting"
})
public class BankTypeVO {

    // id is a Long rather than a long so that an absent element (minOccurs 0) stays null instead
    // of reading as 0.
    protected Long id;
    // required = true only marks the element as mandatory in the schema JAXB derives.
    // Unmarshalling does not validate by default, so this field can still be null.
    @XmlElement(name = "localized-name", required = true)
    protected String localizedName;
    @XmlElement(name = "registered-name", required = true)
    protected String registeredName;
    // close, print, printBn and cancel are primitives. A missing element unmarshals as false, and
    // marshalling always writes all four, so they cannot be left out of a request.
    protected boolean close;
    protected boolean print;
    // The hyphenated element name lives only in this annotation. propOrder lists Java field names,
    // so renaming a field means updating both propOrder and the annotation, or the wire format
    // changes.
    @XmlElement(name = "print-bn")
    protected boolean printBn;
    protected boolean cancel;
    // There is no setter. JAXB fills this field directly through field access, and callers add to
    // the list returned by getSetting(). It stays null until one of those happens.
    protected List<BankSettingTypeVO> setting;
    // name is carried as an attribute, not an element, so it is not part of propOrder.
    @XmlAttribute(required = true)
    protected String name;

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
     * Gets the value of the localizedName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLocalizedName() {
        return localizedName;
    }

    /**
     * Sets the value of the localizedName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLocalizedName(String value) {
        this.localizedName = value;
    }

    /**
     * Gets the value of the registeredName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRegisteredName() {
        return registeredName;
    }

    /**
     * Sets the value of the registeredName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRegisteredName(String value) {
        this.registeredName = value;
    }

    /**
     * Gets the value of the close property.
     * 
     */
    public boolean isClose() {
        return close;
    }

    /**
     * Sets the value of the close property.
     * 
     */
    public void setClose(boolean value) {
        this.close = value;
    }

    /**
     * Gets the value of the print property.
     * 
     */
    public boolean isPrint() {
        return print;
    }

    /**
     * Sets the value of the print property.
     * 
     */
    public void setPrint(boolean value) {
        this.print = value;
    }

    /**
     * Gets the value of the printBn property.
     * 
     */
    public boolean isPrintBn() {
        return printBn;
    }

    /**
     * Sets the value of the printBn property.
     * 
     */
    public void setPrintBn(boolean value) {
        this.printBn = value;
    }

    /**
     * Gets the value of the cancel property.
     * 
     */
    public boolean isCancel() {
        return cancel;
    }

    /**
     * Sets the value of the cancel property.
     * 
     */
    public void setCancel(boolean value) {
        this.cancel = value;
    }

    /**
     * Gets the value of the setting property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the setting property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSetting().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BankSettingTypeVO }
     * 
     * 
     */
    public List<BankSettingTypeVO> getSetting() {
        // Creating the list lazily means callers never see null. An absent setting sequence and an
        // empty one look the same, and marshalling an empty list writes no setting elements.
        if (setting == null) {
            setting = new ArrayList<BankSettingTypeVO>();
        }
        return this.setting;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

}
