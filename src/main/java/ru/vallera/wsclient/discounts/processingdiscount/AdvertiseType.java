/*
 * JAXB-bound holder for the advertising part of a purchase. Its customer, discount and bonus lists
 * become repeated child elements, followed by two message strings, a questionnaire and a cheque
 * advert element, plus two attributes. The list getters create their list on first call and return
 * the live list, so callers add items through the getter; there are no list setters. XML element
 * order follows propOrder.
 */
package ru.vallera.wsclient.discounts.processingdiscount;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "advertiseType", propOrder = {
		"customer",
		"discount",
		"bonus",
		"cashiermessage",
		"customermessage",
		"questionnaries",
		"chequeAdvert"
})
public class AdvertiseType {

	// nillable lets a null entry in the list be written as an element marked xsi:nil rather than
	// being dropped.
	@XmlElement(nillable = true)
	protected List<CustomerType> customer;
	protected List<DiscountType> discount;
	protected List<BonusType> bonus;
	protected String cashiermessage;
	protected String customermessage;
	protected QuestionnariesType questionnaries;
	@XmlElement(name = "ChequeAdvert")
	protected String chequeAdvert;
	// operation and reason are written as XML attributes of this element, not as child elements.
	@XmlAttribute(name = "operation")
	protected String operation;
	@XmlAttribute(name = "reason")
	protected String reason;
	
	public AdvertiseType() { }

	// Never returns null: an absent list becomes an empty one, and changes to it go straight into
	// this object.
	public List<CustomerType> getCustomer() {
		if (customer == null) {
			customer = new ArrayList<CustomerType>();
		}
		return this.customer;
	}

	public List<DiscountType> getDiscount() {
		if (discount == null) {
			discount = new ArrayList<DiscountType>();
		}
		return this.discount;
	}

	public List<BonusType> getBonus() {
		if (bonus == null) {
			bonus = new ArrayList<BonusType>();
		}
		return this.bonus;
	}

	public String getCashiermessage() {
		return cashiermessage;
	}

	public void setCashiermessage(String value) {
		this.cashiermessage = value;
	}

	public String getCustomermessage() {
		return customermessage;
	}

	public void setCustomermessage(String value) {
		this.customermessage = value;
	}

	public QuestionnariesType getQuestionnaries() {
		return questionnaries;
	}

	public void setQuestionnaries(QuestionnariesType value) {
		this.questionnaries = value;
	}

	public String getChequeAdvert() {
		return chequeAdvert;
	}

	public void setChequeAdvert(String value) {
		this.chequeAdvert = value;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String value) {
		this.operation = value;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String value) {
		this.reason = value;
	}

}
