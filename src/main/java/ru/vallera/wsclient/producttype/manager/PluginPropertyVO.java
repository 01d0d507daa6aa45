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
 * Java class for PluginPropertyVO complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="PluginPropertyVO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.vallera.ru/setretailx/producttype/register/xml/datatypes}property" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="value" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="key" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PluginPropertyVO", namespace = "http://www.vallera.ru/setretailx/producttype/register/xml/datatypes", propOrder = { "property" })
public class PluginPropertyVO {

	// The list holds PluginPropertyVO again, so a property can nest child properties to any depth.
	// The schema allows zero children.
	@XmlElement(namespace = "http://www.vallera.ru/setretailx/producttype/register/xml/datatypes")
	protected List<PluginPropertyVO> property;
	// Optional attribute; it is null when absent from the XML.
	@XmlAttribute
	protected String value;
	// The key is required only in the schema. The setter and constructor accept null, and nothing
	// here rejects it.
	@XmlAttribute(required = true)
	protected String key;

	public PluginPropertyVO() {
	}
	
	// Arguments come in the order value, then key. Both are Strings, so swapping them at a call
	// site compiles and silently exchanges the two.
	public PluginPropertyVO(String value, String key) {
		super();
		this.value = value;
		this.key = key;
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
		// The list is created on first access, so this getter never returns null. An instance
		// whose list was never touched keeps a null field.
		if (property == null) {
			property = new ArrayList<PluginPropertyVO>();
		}
		return this.property;
	}

	/**
	 * Gets the value of the value property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the value of the value property.
	 *
	 * @param value
	 *            allowed object is {@link String }
	 *
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gets the value of the key property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Sets the value of the key property.
	 *
	 * @param value
	 *            allowed object is {@link String }
	 *
	 */
	public void setKey(String value) {
		this.key = value;
	}

}
