package ru.vallera.wsclient.scales.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for undoDeleteScalesTemplateResponse complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="undoDeleteScalesTemplateResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://gui.scales.vallera.ru/}scalesTemplateVO" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "undoDeleteScalesTemplateResponse", propOrder =
{
		"_return"
})
public class UndoDeleteScalesTemplateResponse {

	// The field is named _return because return is a Java keyword. This annotation maps it back to
	// the element name "return". propOrder refers to the Java name, _return.
	@XmlElement(name = "return")
	protected ScalesTemplateVO	_return;

	/**
	 * Gets the value of the return property.
	 * 
	 * @return possible object is {@link ScalesTemplateVO }
	 * 
	 */
	public ScalesTemplateVO getReturn()
	{
		return _return;
	}

	/**
	 * Sets the value of the return property.
	 * 
	 * @param value
	 *            allowed object is {@link ScalesTemplateVO }
	 * 
	 */
	public void setReturn(ScalesTemplateVO value)
	{
		this._return = value;
	}

}
