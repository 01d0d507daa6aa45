package ru.vallera.wsclient.register.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for moduleDescriptorVO__1 complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <p>
 * 
 * <pre>
 * &lt;complexType name="moduleDescriptorVO__1">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="blazedsURL" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="plugIns" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="serverURL" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="widgetOrder" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="widgetURL" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "moduleDescriptorVO__1", propOrder = { "blazedsURL", "id",
		"plugIns", "serverURL", "widgetOrder", "widgetURL" })
public class ModuleDescriptorVO {

	// propOrder follows the schema sequence, so renaming any field requires the matching propOrder
	// change.
	protected String blazedsURL;
	protected String id;
	// nillable=true lets a null list entry be written as an element with xsi:nil="true" instead of
	// being dropped, so list positions survive a round trip. With FIELD access JAXB fills this
	// list directly during unmarshalling, and there is no setter.
	@XmlElement(nillable = true)
	protected List<String> plugIns;
	protected String serverURL;
	// Integer is used so a missing widgetOrder is null rather than 0. Unboxing it, for example
	// when sorting, needs a null check.
	protected Integer widgetOrder;
	protected String widgetURL;

	/**
	 * Gets the value of the blazedsURL property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBlazedsURL() {
		return blazedsURL;
	}

	/**
	 * Sets the value of the blazedsURL property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBlazedsURL(String value) {
		this.blazedsURL = value;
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

	/**
	 * Gets the value of the plugIns property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the plugIns property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPlugIns().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 */
	public List<String> getPlugIns() {
		// Lazy creation means callers never get null: an absent plugIns sequence and an empty one
		// both appear as an empty list. The returned list is the stored one, so adding to it
		// changes what is marshalled.
		if (plugIns == null) {
			plugIns = new ArrayList<String>();
		}
		return this.plugIns;
	}

	/**
	 * Gets the value of the serverURL property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getServerURL() {
		return serverURL;
	}

	/**
	 * Sets the value of the serverURL property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setServerURL(String value) {
		this.serverURL = value;
	}

	/**
	 * Gets the value of the widgetOrder property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getWidgetOrder() {
		return widgetOrder;
	}

	/**
	 * Sets the value of the widgetOrder property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setWidgetOrder(Integer value) {
		this.widgetOrder = value;
	}

	/**
	 * Gets the value of the widgetURL property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getWidgetURL() {
		return widgetURL;
	}

	/**
	 * Sets the value of the widgetURL property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setWidgetURL(String value) {
		this.widgetURL = value;
	}

}
