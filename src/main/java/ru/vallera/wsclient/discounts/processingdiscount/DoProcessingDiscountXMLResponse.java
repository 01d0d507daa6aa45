/*
 * Response bean returning the processed result as raw bytes under an element named return.
 */
package ru.vallera.wsclient.discounts.processingdiscount;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "doProcessingDiscountXMLResponse", propOrder = {
		"_return"
})
public class DoProcessingDiscountXMLResponse {

	// Decoded from base64 by JAXB; null when the reply has no return element.
	@XmlElement(name = "return")
	protected byte[] _return;

	public DoProcessingDiscountXMLResponse() { }

	public byte[] getReturn() {
		return _return;
	}

	public void setReturn(byte[] value) {
		this._return = value;
	}

}
