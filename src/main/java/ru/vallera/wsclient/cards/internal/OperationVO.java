package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for operationVO complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="operationVO">
 *   &lt;complexContent>
 *     &lt;extension base="{http://services.internalcards.cards.vallera.ru/}baseVO">
 *       &lt;sequence>
 *         &lt;element name="cash" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="date" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="shop" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="sum" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "operationVO", propOrder = {
		"cash",
		"date",
		"shop",
		"sum"
})
public class OperationVO extends BaseVO {

	// Elements inherited from BaseVO are written first, followed by cash, date, shop and sum in
	// propOrder order. Every field here is optional, so any of them can be null after
	// unmarshalling.
	protected String cash;
	// This maps to xs:dateTime. A timezone offset present in the message is kept in the calendar
	// value rather than converted to local time.
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar date;
	protected String shop;
	// The sum is carried as a whole-number long, so no fractional part can be represented here.
	protected Long sum;

	/**
	 * Gets the value of the cash property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCash() {
		return cash;
	}

	/**
	 * Sets the value of the cash property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setCash(String value) {
		this.cash = value;
	}

	/**
	 * Gets the value of the date property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getDate() {
		return date;
	}

	/**
	 * Sets the value of the date property.
	 * 
	 * @param value allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setDate(XMLGregorianCalendar value) {
		this.date = value;
	}

	/**
	 * Gets the value of the shop property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getShop() {
		return shop;
	}

	/**
	 * Sets the value of the shop property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setShop(String value) {
		this.shop = value;
	}

	/**
	 * Gets the value of the sum property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getSum() {
		return sum;
	}

	/**
	 * Sets the value of the sum property.
	 * 
	 * @param value allowed object is {@link Long }
	 * 
	 */
	public void setSum(Long value) {
		this.sum = value;
	}

}
