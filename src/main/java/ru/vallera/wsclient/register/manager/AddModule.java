package ru.vallera.wsclient.register.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for addModule__1 complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addModule__1", propOrder = { "moduleXml" })
public class AddModule {

	// Bound by field, not accessor. The XML document is sent as plain element text, so JAXB
	// escapes its markup when marshalling.
	protected String moduleXml;

	/**
	 * Gets the value of the moduleXml property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getModuleXml() {
		return moduleXml;
	}

	/**
	 * Sets the value of the moduleXml property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setModuleXml(String value) {
		this.moduleXml = value;
	}

}
