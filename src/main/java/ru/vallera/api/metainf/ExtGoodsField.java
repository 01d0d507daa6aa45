package ru.vallera.api.metainf;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> Java class for GoodsFieldType complex type.
 * 
 * <p> The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="GoodsFieldType"> &lt;attribute name="key" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /> &lt;attribute name="exportable" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" /> &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GoodsFieldType")
public class ExtGoodsField implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * key is required by the schema but stays null on an object that was built by hand and never
	 * set.
	 */
	@XmlAttribute(name = "key", required = true)
	protected String key;
	/**
	 * Primitive, so an instance created without unmarshalling, or never set, reads as false rather
	 * than as unknown.
	 */
	@XmlAttribute(name = "exportable", required = true)
	protected boolean exportable;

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

}
