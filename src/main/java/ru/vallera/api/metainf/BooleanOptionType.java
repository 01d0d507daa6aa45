package ru.vallera.api.metainf;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> Java class for BooleanOptionType complex type. The following schema fragment specifies the expected
 * content contained within this class.
 * <pre>
 * &lt;complexType name="BooleanOptionType"> &lt;complexContent>
 * &lt;extension base="Option"> &lt;attribute name="default-value"
 * type="{http://www.w3.org/2001/XMLSchema}boolean" /> &lt;/extension> &lt;/complexContent> &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BooleanOptionType")
public class BooleanOptionType extends Option implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed so an omitted default-value attribute stays null, which is distinct from an explicit
	 * false.
	 */
	@XmlAttribute(name = "default-value")
	protected Boolean defaultValue;

	/**
	 * Gets the value of the defaultValue property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isDefaultValue() {
		// Returns null when the attribute was omitted, so callers that unbox it must check first.
		return defaultValue;
	}

	/**
	 * Sets the value of the defaultValue property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setDefaultValue(Boolean value) {
		this.defaultValue = value;
	}

}
