/*
 * Request wrapper for the discount processing call, carrying one Purchase. Its anonymous nested
 * type holds cheque positions, discount card numbers, an optional advertise block and purchase
 * attributes such as id, amount, number, shift, cash, shop, sale time, operation day and user.
 * Callers build the Purchase, fill its lists through the getters, and set it here before sending.
 * DoProcessingDiscountResponse.Return has an identical field layout, so data can be copied field
 * by field between the two.
 */
package ru.vallera.wsclient.discounts.processingdiscount;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "doProcessingDiscount", propOrder = {
		"purchase"
})
public class DoProcessingDiscount {

	// A null purchase is left out of the XML when marshalling.
	protected Purchase purchase;

	public DoProcessingDiscount() { }

	public Purchase getPurchase() {
		return purchase;
	}

	public void setPurchase(Purchase value) {
		this.purchase = value;
	}


	// An empty XmlType name makes Purchase an anonymous type defined inline inside the purchase
	// element rather than a named schema type.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
			"position",
			"discountCard",
			"advertise"
	})
	public static class Purchase {

		// required only marks the element in the schema; JAXB without schema validation does not
		// stop an empty list from being sent.
		@XmlElement(required = true)
		protected List<PositionType> position;
		// nillable allows null card entries to be written as xsi:nil elements instead of being
		// skipped.
		@XmlElement(nillable = true)
		protected List<String> discountCard;
		protected AdvertiseType advertise;
		@XmlAttribute(name = "id")
		protected Long id;
		@XmlAttribute(name = "ammount")
		protected Double ammount;
		@XmlAttribute(name = "number")
		protected Long number;
		@XmlAttribute(name = "saletime")
		@XmlSchemaType(name = "dateTime")
		protected XMLGregorianCalendar saletime;
		@XmlAttribute(name = "shift")
		protected Long shift;
		@XmlAttribute(name = "cash")
		protected Long cash;
		@XmlAttribute(name = "operDay")
		@XmlSchemaType(name = "dateTime")
		protected XMLGregorianCalendar operDay;
		// operationType is a boxed Boolean read through isOperationType, so it can be null when
		// unset; unboxing it without a check throws NullPointerException.
		@XmlAttribute(name = "operationType")
		protected Boolean operationType;
		@XmlAttribute(name = "userName")
		protected String userName;
		@XmlAttribute(name = "userNumber")
		protected String userNumber;
		@XmlAttribute(name = "shop")
		protected Long shop;
		@XmlAttribute(name = "commited")
		protected Boolean commited;

		// Lazily creates the list and returns the live instance; add positions through it, since
		// there is no setter.
		public List<PositionType> getPosition() {
			if (position == null) {
				position = new ArrayList<PositionType>();
			}
			return this.position;
		}
		public List<String> getDiscountCard() {
			if (discountCard == null) {
				discountCard = new ArrayList<String>();
			}
			return this.discountCard;
		}
		public AdvertiseType getAdvertise() {
			return advertise;
		}
		public void setAdvertise(AdvertiseType value) {
			this.advertise = value;
		}
		public Long getId() {
			return id;
		}
		public void setId(Long value) {
			this.id = value;
		}
		public Double getAmmount() {
			return ammount;
		}
		public void setAmmount(Double value) {
			this.ammount = value;
		}
		public Long getNumber() {
			return number;
		}
		public void setNumber(Long value) {
			this.number = value;
		}
		public XMLGregorianCalendar getSaletime() {
			return saletime;
		}
		public void setSaletime(XMLGregorianCalendar value) {
			this.saletime = value;
		}
		public Long getShift() {
			return shift;
		}
		public void setShift(Long value) {
			this.shift = value;
		}
		public Long getCash() {
			return cash;
		}
		public void setCash(Long value) {
			this.cash = value;
		}
		public XMLGregorianCalendar getOperDay() {
			return operDay;
		}
		public void setOperDay(XMLGregorianCalendar value) {
			this.operDay = value;
		}
		public Boolean isOperationType() {
			return operationType;
		}
		public void setOperationType(Boolean value) {
			this.operationType = value;
		}
		public String getUserName() {
			return userName;
		}
		public void setUserName(String value) {
			this.userName = value;
		}
		public String getUserNumber() {
			return userNumber;
		}
		public void setUserNumber(String value) {
			this.userNumber = value;
		}
		public Long getShop() {
			return shop;
		}
		public void setShop(Long value) {
			this.shop = value;
		}
		public Boolean isCommited() {
			return commited;
		}
		public void setCommited(Boolean value) {
			this.commited = value;
		}
	}
}
