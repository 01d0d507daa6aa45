package ru.vallera.wsclient.scales.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for undoDeleteScalesTemplate complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="undoDeleteScalesTemplate">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="scalesTemplateId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "undoDeleteScalesTemplate", propOrder =
{
		"sessionId",
		"scalesTemplateId"
})
public class UndoDeleteScalesTemplate {

	// This is the request wrapper named by className in ScalesManager.undoDeleteScalesTemplate.
	// Field names and their order must match the @WebParam names there.
	protected String	sessionId;
	// The ID is boxed because the element is optional. A null ID is not written.
	protected Long	scalesTemplateId;

	/**
	 * Gets the value of the sessionId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSessionId()
	{
		return sessionId;
	}

	/**
	 * Sets the value of the sessionId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSessionId(String value)
	{
		this.sessionId = value;
	}

	/**
	 * Gets the value of the scalesTemplateId property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getScalesTemplateId()
	{
		return scalesTemplateId;
	}

	/**
	 * Sets the value of the scalesTemplateId property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setScalesTemplateId(Long value)
	{
		this.scalesTemplateId = value;
	}

}
