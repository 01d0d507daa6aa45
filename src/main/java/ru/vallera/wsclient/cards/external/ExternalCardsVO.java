package ru.vallera.wsclient.cards.external;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for externalCardsVO complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="externalCardsVO">
 *   &lt;complexContent>
 *     &lt;extension base="{http://externalcards.cards.vallera.ru/}cardTypeVO">
 *       &lt;sequence>
 *         &lt;element name="percentageDiscount" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="processing" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="useProcessing" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="withoutDiscount" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "externalCardsVO", propOrder = { "percentageDiscount", "processing", "useProcessing", "withoutDiscount" })
public class ExternalCardsVO extends CardTypeVO {

	// Optional in the schema, so it is null when not sent. No range check is done here.
	protected Long percentageDiscount;
	protected String processing;
	// useProcessing and withoutDiscount are required by the schema. They are primitives, default
	// to false, and are always written. Because the schema extends cardTypeVO, these four elements
	// follow the inherited ones in the XML.
	protected boolean useProcessing;
	protected boolean withoutDiscount;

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
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setPercentageDiscount(Long value) {
		this.percentageDiscount = value;
	}

	/**
	 * Gets the value of the processing property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getProcessing() {
		return processing;
	}

	/**
	 * Sets the value of the processing property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setProcessing(String value) {
		this.processing = value;
	}

	/**
	 * Gets the value of the useProcessing property.
	 * 
	 */
	public boolean isUseProcessing() {
		return useProcessing;
	}

	/**
	 * Sets the value of the useProcessing property.
	 * 
	 */
	public void setUseProcessing(boolean value) {
		this.useProcessing = value;
	}

	/**
	 * Gets the value of the withoutDiscount property.
	 * 
	 */
	public boolean isWithoutDiscount() {
		return withoutDiscount;
	}

	/**
	 * Sets the value of the withoutDiscount property.
	 * 
	 */
	public void setWithoutDiscount(boolean value) {
		this.withoutDiscount = value;
	}

}
