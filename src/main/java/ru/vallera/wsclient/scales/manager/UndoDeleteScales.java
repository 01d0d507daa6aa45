package ru.vallera.wsclient.scales.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for undoDeleteScales complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="undoDeleteScales">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="scalesId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "undoDeleteScales", propOrder =
{
		"sessionId",
		"scalesId"
})
public class UndoDeleteScales {

	// This is the request wrapper named by className in ScalesManager.undoDeleteScales. Its field
	// names and propOrder must match the @WebParam names and their order there.
	protected String	sessionId;
	// The ID is boxed because the element is optional. A null ID is left out of the request.
	protected Long	scalesId;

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
	 * Gets the value of the scalesId property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getScalesId()
	{
		return scalesId;
	}

	/**
	 * Sets the value of the scalesId property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setScalesId(Long value)
	{
		this.scalesId = value;
	}

}
