package ru.vallera.wsclient.scales.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for scalesServeSectionIdVO complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="scalesServeSectionIdVO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="serveSectionId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "scalesServeSectionIdVO", propOrder =
{
		"id",
		"serveSectionId"
})
public class ScalesServeSectionIdVO {

	// Field access means each field name is the XML element name, so renaming it changes the wire
	// format. Both elements are optional, which is why they are boxed Long; null values are not
	// written.
	protected Long	id;
	// The order of these fields is fixed by propOrder, which must list them exactly.
	protected Long	serveSectionId;

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getId()
	{
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setId(Long value)
	{
		this.id = value;
	}

	/**
	 * Gets the value of the serveSectionId property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getServeSectionId()
	{
		return serveSectionId;
	}

	/**
	 * Sets the value of the serveSectionId property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setServeSectionId(Long value)
	{
		this.serveSectionId = value;
	}

}
