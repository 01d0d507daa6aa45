/*
 * JAXB bean for one discount element: text content in value, plus attributes for position order,
 * amount, and the advert action id and name.
 */
package ru.vallera.wsclient.discounts.processingdiscount;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
		name = "discountType",
		propOrder = {
				"value"
		}
)
public class DiscountType {

	@XmlValue
	protected String value;
	// All four attribute fields are boxed, so a missing attribute reads back as null and is
	// omitted when written.
	@XmlAttribute(name = "posOrder")
	protected Long posOrder;
	// The XML attribute name is ammount; changing its spelling changes which attribute is read and
	// written.
	@XmlAttribute(name = "ammount")
	protected Double ammount;
	@XmlAttribute(name = "AdvertActGUID")
	protected Long advertActGUID;
	@XmlAttribute(name = "AdvertName")
	protected String advertName;

	// JAXB needs a no-argument constructor to create instances while unmarshalling.
	public DiscountType() {
		super();
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Long getPosOrder() {
		return posOrder;
	}

	public void setPosOrder(Long value) {
		this.posOrder = value;
	}

	public Double getAmmount() {
		return ammount;
	}

	public void setAmmount(Double value) {
		this.ammount = value;
	}

	public Long getAdvertActGUID() {
		return advertActGUID;
	}

	public void setAdvertActGUID(Long value) {
		this.advertActGUID = value;
	}

	public String getAdvertName() {
		return advertName;
	}

	public void setAdvertName(String value) {
		this.advertName = value;
	}
}
