package ru.vallera.wsclient.scales.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for scalesServeProductsGroupIdVO complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="scalesServeProductsGroupIdVO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="serveProductsGroupId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "scalesServeProductsGroupIdVO", propOrder =
{
		"id",
		"serveProductsGroupId"
})
public class ScalesServeProductsGroupIdVO {

	// Field access means JAXB reads the fields directly, so each field name is the XML element
	// name. Renaming a field changes the message format. Both elements are optional, so null
	// values are left out.
	protected Long	id;
	// This ID is a string, unlike serveSectionId in ScalesServeSectionIdVO, which is a long.
	protected String	serveProductsGroupId;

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
	 * Gets the value of the serveProductsGroupId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getServeProductsGroupId()
	{
		return serveProductsGroupId;
	}

	/**
	 * Sets the value of the serveProductsGroupId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setServeProductsGroupId(String value)
	{
		this.serveProductsGroupId = value;
	}

}
