package ru.vallera.wsclient.scales.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for scalesVO complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="scalesVO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="addressing" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="code" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="deleted" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="guid" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="model" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="number" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="productGuids" type="{http://www.w3.org/2001/XMLSchema}long" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="scalesTemplate" type="{http://gui.scales.vallera.ru/}scalesTemplateVO" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "scalesVO", propOrder =
{
		"addressing",
		"code",
		"deleted",
		"guid",
		"id",
		"model",
		"number",
		"productGuids",
		"scalesTemplate"
})
public class ScalesVO {

	// The fields must stay in step with propOrder. Adding a mapped field without listing it there,
	// or listing a name with no field, makes JAXB reject the class when the context is built.
	protected String				addressing;
	protected String				code;
	// Primitive because the schema requires this element. It is always sent and defaults to false.
	protected boolean			deleted;
	protected Long				guid;
	protected Long				id;
	protected String				model;
	protected Long				number;
	// A null entry in this list is sent as a nil element instead of being skipped, so the list
	// size is kept on the wire.
	@XmlElement(nillable = true)
	protected List<Long>			productGuids;
	// This back-reference to a template can close a loop with ScalesTemplateVO.scalesSet, and such
	// a loop cannot be marshalled.
	protected ScalesTemplateVO	scalesTemplate;

	/**
	 * Gets the value of the addressing property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAddressing()
	{
		return addressing;
	}

	/**
	 * Sets the value of the addressing property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setAddressing(String value)
	{
		this.addressing = value;
	}

	/**
	 * Gets the value of the code property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCode()
	{
		return code;
	}

	/**
	 * Sets the value of the code property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCode(String value)
	{
		this.code = value;
	}

	/**
	 * Gets the value of the deleted property.
	 * 
	 */
	public boolean isDeleted()
	{
		return deleted;
	}

	/**
	 * Sets the value of the deleted property.
	 * 
	 */
	public void setDeleted(boolean value)
	{
		this.deleted = value;
	}

	/**
	 * Gets the value of the guid property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getGuid()
	{
		return guid;
	}

	/**
	 * Sets the value of the guid property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setGuid(Long value)
	{
		this.guid = value;
	}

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
	 * Gets the value of the model property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getModel()
	{
		return model;
	}

	/**
	 * Sets the value of the model property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setModel(String value)
	{
		this.model = value;
	}

	/**
	 * Gets the value of the number property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getNumber()
	{
		return number;
	}

	/**
	 * Sets the value of the number property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setNumber(Long value)
	{
		this.number = value;
	}

	/**
	 * Gets the value of the productGuids property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list
	 * will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the productGuids property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getProductGuids().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Long }
	 * 
	 * 
	 */
	public List<Long> getProductGuids()
	{
		// The list is created on first access and has no setter, so callers change it in place
		// through this getter.
		if (productGuids == null) {
			productGuids = new ArrayList<Long>();
		}
		return this.productGuids;
	}

	/**
	 * Gets the value of the scalesTemplate property.
	 * 
	 * @return possible object is {@link ScalesTemplateVO }
	 * 
	 */
	public ScalesTemplateVO getScalesTemplate()
	{
		return scalesTemplate;
	}

	/**
	 * Sets the value of the scalesTemplate property.
	 * 
	 * @param value
	 *            allowed object is {@link ScalesTemplateVO }
	 * 
	 */
	public void setScalesTemplate(ScalesTemplateVO value)
	{
		this.scalesTemplate = value;
	}

}
