package ru.vallera.wsclient.register.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getModuleURLBySubscriberAndProtocol__1 complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <p>
 * 
 * <pre>
 * &lt;complexType name="getModuleURLBySubscriberAndProtocol__1">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="moduleName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="subscriberModuleName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="protocol" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="topologyAddress" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getModuleURLBySubscriberAndProtocol__1", propOrder = { "moduleName",
		"subscriberModuleName", "protocol", "topologyAddress" })
public class GetModuleURLBySubscriberAndProtocol {

	// Element order on the wire is moduleName, subscriberModuleName, protocol, topologyAddress, as
	// set by propOrder and not by the order of these declarations. A renamed field must be renamed
	// in propOrder too, or JAXB rejects the class.
	protected String moduleName;
	protected String subscriberModuleName;
	// protocol is an unrestricted string, and this class does not check its value.
	protected String protocol;
	// Every element is optional, so each field is null when its element is missing. Null fields
	// are left out when marshalling.
	protected String topologyAddress;

	/**
	 * Gets the value of the moduleName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getModuleName() {
		return moduleName;
	}

	/**
	 * Sets the value of the moduleName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setModuleName(String value) {
		this.moduleName = value;
	}

	/**
	 * Gets the value of the subscriberModuleName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSubscriberModuleName() {
		return subscriberModuleName;
	}

	/**
	 * Sets the value of the subscriberModuleName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSubscriberModuleName(String value) {
		this.subscriberModuleName = value;
	}

	/**
	 * Gets the value of the protocol property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getProtocol() {
		return protocol;
	}

	/**
	 * Sets the value of the protocol property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setProtocol(String value) {
		this.protocol = value;
	}

	/**
	 * Gets the value of the topologyAddress property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTopologyAddress() {
		return topologyAddress;
	}

	/**
	 * Sets the value of the topologyAddress property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTopologyAddress(String value) {
		this.topologyAddress = value;
	}

}
