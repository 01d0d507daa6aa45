package ru.vallera.wsclient.register.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getModuleURL__1 complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <p>
 * 
 * <pre>
 * &lt;complexType name="getModuleURL__1">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="moduleName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="topologyAddress" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="toModule" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getModuleURL__1", propOrder = { "moduleName", "topologyAddress",
		"toModule" })
public class GetModuleURL {

	// propOrder fixes the element sequence as moduleName, topologyAddress, toModule. Reordering
	// these declarations does not change the XML, but renaming a field requires the same change in
	// propOrder.
	protected String moduleName;
	// All three elements are optional, so any of them may be null after unmarshalling. Callers
	// must not assume a value was sent.
	protected String topologyAddress;
	protected String toModule;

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

	/**
	 * Gets the value of the toModule property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getToModule() {
		return toModule;
	}

	/**
	 * Sets the value of the toModule property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setToModule(String value) {
		this.toModule = value;
	}

}
