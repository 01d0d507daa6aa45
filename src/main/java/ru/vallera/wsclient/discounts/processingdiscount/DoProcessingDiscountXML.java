/*
 * Request bean that carries a whole purchase as a raw byte array instead of typed fields.
 */
package ru.vallera.wsclient.discounts.processingdiscount;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "doProcessingDiscountXML", propOrder = {
		"purchaseXMLformat"
})
public class DoProcessingDiscountXML {

	// JAXB writes a byte[] field as base64 text; the array is stored by reference, so later edits
	// to it show up.
	protected byte[] purchaseXMLformat;
	
	public DoProcessingDiscountXML() { }

	public byte[] getPurchaseXMLformat() {
		return purchaseXMLformat;
	}

	public void setPurchaseXMLformat(byte[] value) {
		this.purchaseXMLformat = value;
	}
}
