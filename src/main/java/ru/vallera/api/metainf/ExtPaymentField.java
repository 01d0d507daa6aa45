package ru.vallera.api.metainf;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> Java class for PaymentFieldType complex type.
 * 
 * <p> The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PaymentFieldType"> &lt;attribute name="key" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /> &lt;attribute name="exportable" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" /> &lt;attribute name="visible" type="{http://www.w3.org/2001/XMLSchema}boolean" /> &lt;attribute name="localeKey" type="{http://www.w3.org/2001/XMLSchema}string" /> &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentFieldType")
public class ExtPaymentField implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * key and exportable are required by the schema; visible and localeKey are optional and stay
	 * null when absent.
	 */
	@XmlAttribute(name = "key", required = true)
	protected String key;
	/**
	 * exportable is primitive and reads false if never set, whereas visible is boxed so that an
	 * omitted attribute can be told apart from false.
	 */
	@XmlAttribute(name = "exportable", required = true)
	protected boolean exportable;
	@XmlAttribute(name = "visible")
	protected Boolean visible;
	@XmlAttribute(name = "localeKey")
	protected String localeKey;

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

	/**
	 * Gets the value of the exportable property.
	 * 
	 */
	public boolean isExportable() {
		return exportable;
	}

	/**
	 * Sets the value of the exportable property.
	 * 
	 */
	public void setExportable(boolean value) {
		this.exportable = value;
	}

	/**
	 * Gets the value of the visible property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isVisible() {
		// Returns null when the attribute was omitted, so unboxing the result without a check
		// throws NullPointerException.
		return visible;
	}

	/**
	 * Sets the value of the visible property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setVisible(Boolean value) {
		this.visible = value;
	}

	/**
	 * Gets the value of the localeKey property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLocaleKey() {
		// Returns null when the optional localeKey attribute is absent.
		return localeKey;
	}

	/**
	 * Sets the value of the localeKey property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLocaleKey(String value) {
		this.localeKey = value;
	}

}
