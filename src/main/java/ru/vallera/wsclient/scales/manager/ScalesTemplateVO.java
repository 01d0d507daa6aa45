package ru.vallera.wsclient.scales.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for scalesTemplateVO complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="scalesTemplateVO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="deleted" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="scalesServeProductsGroupIds" type="{http://gui.scales.vallera.ru/}scalesServeProductsGroupIdVO" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="scalesServeSectionIds" type="{http://gui.scales.vallera.ru/}scalesServeSectionIdVO" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="scalesSet" type="{http://gui.scales.vallera.ru/}scalesVO" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="serveAllProductsList" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "scalesTemplateVO", propOrder =
{
		"deleted",
		"id",
		"name",
		"scalesServeProductsGroupIds",
		"scalesServeSectionIds",
		"scalesSet",
		"serveAllProductsList"
})
public class ScalesTemplateVO {

	// Primitive because the schema requires this element. It is therefore always written and
	// defaults to false on a new instance.
	protected boolean								deleted;
	protected Long									id;
	protected String									name;
	// With nillable set, a null entry inside the list is written as an xsi:nil element rather than
	// dropped. An empty list writes no elements at all.
	@XmlElement(nillable = true)
	protected List<ScalesServeProductsGroupIdVO>	scalesServeProductsGroupIds;
	@XmlElement(nillable = true)
	protected List<ScalesServeSectionIdVO>			scalesServeSectionIds;
	// Each ScalesVO here can point back to a template through scalesTemplate. If a scales refers
	// to the same template object that lists it, the graph loops. XML is a tree, so such a loop
	// cannot be marshalled.
	@XmlElement(nillable = true)
	protected List<ScalesVO>							scalesSet;
	// This is also a required primitive that defaults to false. The schema does not tie it to the
	// two ID lists above.
	protected boolean								serveAllProductsList;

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
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value)
	{
		this.name = value;
	}

	/**
	 * Gets the value of the scalesServeProductsGroupIds property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list
	 * will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the
	 * scalesServeProductsGroupIds property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getScalesServeProductsGroupIds().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link ScalesServeProductsGroupIdVO }
	 * 
	 * 
	 */
	public List<ScalesServeProductsGroupIdVO> getScalesServeProductsGroupIds()
	{
		// The list is created on first access, so callers never get null. There is no setter, so
		// replace the contents with clear() and addAll() on the returned list. Calling the getter
		// on an instance with no list leaves an empty list behind.
		if (scalesServeProductsGroupIds == null) {
			scalesServeProductsGroupIds = new ArrayList<ScalesServeProductsGroupIdVO>();
		}
		return this.scalesServeProductsGroupIds;
	}

	/**
	 * Gets the value of the scalesServeSectionIds property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list
	 * will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the scalesServeSectionIds property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getScalesServeSectionIds().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link ScalesServeSectionIdVO }
	 * 
	 * 
	 */
	public List<ScalesServeSectionIdVO> getScalesServeSectionIds()
	{
		if (scalesServeSectionIds == null) {
			scalesServeSectionIds = new ArrayList<ScalesServeSectionIdVO>();
		}
		return this.scalesServeSectionIds;
	}

	/**
	 * Gets the value of the scalesSet property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list
	 * will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the scalesSet property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getScalesSet().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link ScalesVO }
	 * 
	 * 
	 */
	public List<ScalesVO> getScalesSet()
	{
		// The list is created lazily, as above. Entries added here are sent inside this template.
		if (scalesSet == null) {
			scalesSet = new ArrayList<ScalesVO>();
		}
		return this.scalesSet;
	}

	/**
	 * Gets the value of the serveAllProductsList property.
	 * 
	 */
	public boolean isServeAllProductsList()
	{
		return serveAllProductsList;
	}

	/**
	 * Sets the value of the serveAllProductsList property.
	 * 
	 */
	public void setServeAllProductsList(boolean value)
	{
		this.serveAllProductsList = value;
	}

}
