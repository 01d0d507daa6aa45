package ru.vallera.wsclient.register.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getRegisterDataByCashNumber__1 complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <p>
 * 
 * <pre>
 * &lt;complexType name="getRegisterDataByCashNumber__1">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="shopNumber" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="cashNumber" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRegisterDataByCashNumber__1", propOrder = { "shopNumber",
		"cashNumber" })
public class GetRegisterDataByCashNumber {

	// Boxed Integer is used instead of int so an absent element (minOccurs=0) reads as null rather
	// than 0. Unboxing either getter without a null check throws NullPointerException. propOrder
	// sends shopNumber before cashNumber.
	protected Integer shopNumber;
	// The same nullability applies here: a null value omits the element rather than sending 0.
	protected Integer cashNumber;

	/**
	 * Gets the value of the shopNumber property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getShopNumber() {
		return shopNumber;
	}

	/**
	 * Sets the value of the shopNumber property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setShopNumber(Integer value) {
		this.shopNumber = value;
	}

	/**
	 * Gets the value of the cashNumber property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getCashNumber() {
		return cashNumber;
	}

	/**
	 * Sets the value of the cashNumber property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setCashNumber(Integer value) {
		this.cashNumber = value;
	}

}
