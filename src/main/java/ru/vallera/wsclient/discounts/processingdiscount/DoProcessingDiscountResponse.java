/*
 * Response wrapper for the discount processing call, holding one Return under an element named
 * return. Return mirrors DoProcessingDiscount.Purchase field for field: cheque positions, discount
 * card numbers, an optional advertise block, and attributes for ids, amounts, times, shift, cash,
 * shop, user and commit state. The list getters build their list on first use, so reading code can
 * iterate without null checks even when the reply had no such elements.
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
@XmlType(name = "doProcessingDiscountResponse", propOrder = {
		"_return"
})
public class DoProcessingDiscountResponse {

	// The element is named return, a Java keyword, hence the underscore field and the explicit
	// name.
	@XmlElement(name = "return")
	protected Return _return;

	public DoProcessingDiscountResponse() { }

	public Return getReturn() {
		return _return;
	}

	public void setReturn(Return value) {
		this._return = value;
	}


	// Anonymous inline type; the name Return exists only on the Java side.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
			"position",
			"discountCard",
			"advertise"
	})
	public static class Return {

		// required=true is a schema hint; a reply with no position elements just yields an empty
		// list through getPosition.
		@XmlElement(required = true)
		protected List<PositionType> position;
		@XmlElement(nillable = true)
		protected List<String> discountCard;
		protected AdvertiseType advertise;
		// Every attribute field is boxed, so an attribute missing from the reply reads as null;
		// callers must check before unboxing.
		@XmlAttribute(name = "id")
		protected Long id;
		@XmlAttribute(name = "ammount")
		protected Double ammount;
		@XmlAttribute(name = "number")
		protected Long number;
		// saletime and operDay are xs:dateTime values kept as XMLGregorianCalendar, so timezone
		// and time of day come through as sent.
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

		// Replaces a missing list with an empty one stored in the field, so later calls return the
		// same list.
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
