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
 * Java class for ProductTypePlugin complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="ProductTypePlugin">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.vallera.ru/setretailx/producttype/register/xml/datatypes}LocaleName" maxOccurs="unbounded"/>
 *         &lt;element ref="{http://www.vallera.ru/setretailx/producttype/register/xml/datatypes}properties-file" minOccurs="0"/>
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
@XmlType(name = "ProductTypePlugin", namespace = "http://www.vallera.ru/setretailx/producttype/register/xml/datatypes", propOrder = { "localeName",
		"propertiesFile", "disabled" })
public class ProductTypePlugin {

	// The schema requires at least one LocaleName, and the element name starts with an uppercase
	// letter. An empty list is not rejected here.
	@XmlElement(name = "LocaleName", namespace = "http://www.vallera.ru/setretailx/producttype/register/xml/datatypes", required = true)
	protected List<LocaleInfo> localeName;
	// The XML name "properties-file" contains a hyphen, which is not valid in a Java identifier.
	// That is why the element name is given explicitly.
	@XmlElement(name = "properties-file", namespace = "http://www.vallera.ru/setretailx/producttype/register/xml/datatypes")
	protected String propertiesFile;
	// A Boolean is used rather than a boolean so that an absent element stays null, distinct from
	// false.
	@XmlElement(namespace = "http://www.vallera.ru/setretailx/producttype/register/xml/datatypes")
	protected Boolean disabled;
	// Optional attribute; it is null when missing from the XML.
	@XmlAttribute
	protected String className;
	@XmlAttribute
	protected String id;

	/**
	 * Gets the value of the localeName property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the localeName property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getLocaleName().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link LocaleInfo }
	 *
	 */
	public List<LocaleInfo> getLocaleName() {
		// The list is created lazily, so the getter never returns null. Items added to the
		// returned list become part of this object.
		if (localeName == null) {
			localeName = new ArrayList<LocaleInfo>();
		}
		return this.localeName;
	}

	/**
	 * Gets the value of the propertiesFile property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getPropertiesFile() {
		return propertiesFile;
	}

	/**
	 * Sets the value of the propertiesFile property.
	 *
	 * @param value
	 *            allowed object is {@link String }
	 *
	 */
	public void setPropertiesFile(String value) {
		this.propertiesFile = value;
	}

	/**
	 * Gets the value of the disabled property.
	 *
	 * @return possible object is {@link Boolean }
	 *
	 */
	public Boolean isDisabled() {
		// Returns null when the disabled element was absent. Unboxing the result into a boolean
		// then throws a NullPointerException.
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
