package ru.vallera.wsclient.externalsystems.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for erpTypeVO complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="erpTypeVO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="localized-name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="registered-name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="address" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="use-topology-of-erp" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="setting" type="{http://vallera.ru/setretailx/external/systems}erpSettingTypeVO" maxOccurs="unbounded" minOccurs="0"/>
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
@XmlType(name = "erpTypeVO", namespace = "http://vallera.ru/setretailx/external/systems", propOrder = {
    "id",
    "localizedName",
    "registeredName",
    "address",
    "useTopologyOfErp",
    "setting"
})
public class ErpTypeVO {

    // id is a Long so an absent id (minOccurs 0) stays null rather than 0.
    protected Long id;
    @XmlElement(name = "localized-name", required = true)
    protected String localizedName;
    @XmlElement(name = "registered-name", required = true)
    protected String registeredName;
    // required = true is only schema metadata. A missing address is not rejected on unmarshal and
    // leaves this field null.
    @XmlElement(required = true)
    protected String address;
    // useTopologyOfErp is an optional element held as a Boolean, so null means absent, which is
    // different from false.
    @XmlElement(name = "use-topology-of-erp")
    protected Boolean useTopologyOfErp;
    // There is no setter. The list is filled by JAXB or through getSetting(), and it is null until
    // then.
    protected List<ErpSettingTypeVO> setting;
    // name is an attribute, so it is not listed in propOrder.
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
     * Gets the value of the address property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAddress() {
        return address;
    }

    /**
     * Sets the value of the address property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAddress(String value) {
        this.address = value;
    }

    /**
     * Gets the value of the useTopologyOfErp property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isUseTopologyOfErp() {
        // This returns the Boolean wrapper. Unboxing it into a boolean throws NullPointerException
        // when the element was absent.
        return useTopologyOfErp;
    }

    /**
     * Sets the value of the useTopologyOfErp property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUseTopologyOfErp(Boolean value) {
        this.useTopologyOfErp = value;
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
     * {@link ErpSettingTypeVO }
     * 
     * 
     */
    public List<ErpSettingTypeVO> getSetting() {
        // Lazy creation means callers never get null. The same list instance is returned each
        // time, so changes to it are kept in this object.
        if (setting == null) {
            setting = new ArrayList<ErpSettingTypeVO>();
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
