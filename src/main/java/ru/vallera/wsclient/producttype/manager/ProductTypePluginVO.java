package ru.vallera.wsclient.producttype.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ProductTypePluginVO complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="ProductTypePluginVO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.vallera.ru/setretailx/producttype/register/xml/datatypes}localizedName" maxOccurs="unbounded"/>
 *         &lt;element ref="{http://www.vallera.ru/setretailx/producttype/register/xml/datatypes}property" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.vallera.ru/setretailx/producttype/register/xml/datatypes}disabled" minOccurs="0"/>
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
@XmlType(name = "ProductTypePluginVO", namespace = "http://www.vallera.ru/setretailx/producttype/register/xml/datatypes", propOrder = {
		"localizedName", "property", "disabled" })
public class ProductTypePluginVO {

	// At least one localizedName is required by the schema. This type holds LocalizedInfoVO
	// entries, while ProductTypePlugin holds LocaleInfo entries under the element name
	// "LocaleName".
	@XmlElement(namespace = "http://www.vallera.ru/setretailx/producttype/register/xml/datatypes", required = true)
	protected List<LocalizedInfoVO> localizedName;
	// Properties are carried inline as PluginPropertyVO, zero or more, in place of the
	// properties-file path that ProductTypePlugin holds.
	@XmlElement(namespace = "http://www.vallera.ru/setretailx/producttype/register/xml/datatypes")
	protected List<PluginPropertyVO> property;
	// The Boolean stays null when the element is absent, which is different from an explicit
	// false.
	@XmlElement(namespace = "http://www.vallera.ru/setretailx/producttype/register/xml/datatypes")
	protected Boolean disabled;
	@XmlAttribute
	protected String className;
	@XmlAttribute
	protected String id;

	/**
	 * Gets the value of the localizedName property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the localizedName property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getLocalizedName().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link LocalizedInfoVO }
	 *
	 */
	public List<LocalizedInfoVO> getLocalizedName() {
		// The list is created lazily and never returned as null. Changes to the returned list
		// change this object.
		if (localizedName == null) {
			localizedName = new ArrayList<LocalizedInfoVO>();
		}
		return this.localizedName;
	}

	/**
	 * Gets the value of the property property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the property property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getProperty().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link PluginPropertyVO }
	 *
	 *
	 */
	public List<PluginPropertyVO> getProperty() {
		// The list is created on first access. An object whose list is never read or filled has no
		// property elements.
		if (property == null) {
			property = new ArrayList<PluginPropertyVO>();
		}
		return this.property;
	}

	/**
	 * Gets the value of the disabled property.
	 *
	 * @return possible object is {@link Boolean }
	 *
	 */
	public Boolean isDisabled() {
		// May return null. Callers that unbox it without a check throw a NullPointerException.
		return disabled;
	}

	/**
	 * Sets the value of the disabled property.
	 *
	 * @param value
	 *            allowed object is {@link Boolean }
	 *
	 */
	public void setDisabled(Boolean value) {
		this.disabled = value;
	}

	/**
	 * Gets the value of the className property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * Sets the value of the className property.
	 *
	 * @param value
	 *            allowed object is {@link String }
	 *
	 */
	public void setClassName(String value) {
		this.className = value;
	}

	/**
	 * Gets the value of the id property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 *
	 * @param value
	 *            allowed object is {@link String }
	 *
	 */
	public void setId(String value) {
		this.id = value;
	}

}
