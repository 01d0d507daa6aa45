/*
 * JAXB bean for a customer element whose text is value, with Id, ClientName and card as
 * attributes.
 */
package ru.vallera.wsclient.discounts.processingdiscount;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
		name = "customerType",
		propOrder = {
				"value"
		}
)
public class CustomerType {

	// Only attributes may sit beside @XmlValue, so new fields here must be attributes too.
	@XmlValue
	protected String value;
	// Id stays null when the attribute is absent, since a boxed Long is used.
	@XmlAttribute(name = "Id")
	protected Long id;
	@XmlAttribute(name = "ClientName")
	protected String clientName;
	@XmlAttribute(name = "card")
	protected String card;

	public CustomerType() { }

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long value) {
		this.id = value;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String value) {
		this.clientName = value;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String value) {
		this.card = value;
	}
}
