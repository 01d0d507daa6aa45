package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for internalCardsVO complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="internalCardsVO">
 *   &lt;complexContent>
 *     &lt;extension base="{http://services.cards.vallera.ru/}cardTypeVO">
 *       &lt;sequence>
 *         &lt;element name="accumulative" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="bonus" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="creditLimit" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="domesticCredit" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="finish" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="percentageDiscount" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="start" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="withoutFinishDate" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "internalCardsVO", propOrder = {
		"accumulative",
		"bonus",
		"creditLimit",
		"domesticCredit",
		"finish",
		"percentageDiscount",
		"start",
		"withoutFinishDate"
})
public class InternalCardsVO extends CardTypeVO {

	// As an extension of CardTypeVO, the inherited elements are written before these, which then
	// follow propOrder. The boolean fields are primitives because the schema makes them required:
	// they are always written, and default to false when a message lacks them.
	protected boolean accumulative;
	protected boolean bonus;
	// This is boxed and optional. Null leaves the element out, which a reader sees as no value
	// rather than zero.
	protected Long creditLimit;
	protected boolean domesticCredit;
	// start and finish travel as plain strings. No date format is checked on this side, so callers
	// must produce and parse whatever format the server uses.
	protected String finish;
	protected Long percentageDiscount;
	protected String start;
	// withoutFinishDate and finish are independent fields, and nothing here keeps them consistent
	// with each other.
	protected boolean withoutFinishDate;

	/**
	 * Gets the value of the accumulative property.
	 * 
	 */
	public boolean isAccumulative() {
		return accumulative;
	}

	/**
	 * Sets the value of the accumulative property.
	 * 
	 */
	public void setAccumulative(boolean value) {
		this.accumulative = value;
	}

	/**
	 * Gets the value of the bonus property.
	 * 
	 */
	public boolean isBonus() {
		return bonus;
	}

	/**
	 * Sets the value of the bonus property.
	 * 
	 */
	public void setBonus(boolean value) {
		this.bonus = value;
	}

	/**
	 * Gets the value of the creditLimit property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getCreditLimit() {
		return creditLimit;
	}

	/**
	 * Sets the value of the creditLimit property.
	 * 
	 * @param value allowed object is {@link Long }
	 * 
	 */
	public void setCreditLimit(Long value) {
		this.creditLimit = value;
	}

	/**
	 * Gets the value of the domesticCredit property.
	 * 
	 */
	public boolean isDomesticCredit() {
		return domesticCredit;
	}

	/**
	 * Sets the value of the domesticCredit property.
	 * 
	 */
	public void setDomesticCredit(boolean value) {
		this.domesticCredit = value;
	}

	/**
	 * Gets the value of the finish property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFinish() {
		return finish;
	}

	/**
	 * Sets the value of the finish property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setFinish(String value) {
		this.finish = value;
	}

	/**
	 * Gets the value of the percentageDiscount property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getPercentageDiscount() {
		return percentageDiscount;
	}

	/**
	 * Sets the value of the percentageDiscount property.
	 * 
	 * @param value allowed object is {@link Long }
	 * 
	 */
	public void setPercentageDiscount(Long value) {
		this.percentageDiscount = value;
	}

	/**
	 * Gets the value of the start property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getStart() {
		return start;
	}

	/**
	 * Sets the value of the start property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setStart(String value) {
		this.start = value;
	}

	/**
	 * Gets the value of the withoutFinishDate property.
	 * 
	 */
	public boolean isWithoutFinishDate() {
		return withoutFinishDate;
	}

	/**
	 * Sets the value of the withoutFinishDate property.
	 * 
	 */
	public void setWithoutFinishDate(boolean value) {
		this.withoutFinishDate = value;
	}

}
