package ru.vallera.wsclient.cards.external;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for cardTypeVO complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="cardTypeVO">
 *   &lt;complexContent>
 *     &lt;extension base="{http://externalcards.cards.vallera.ru/}baseVO">
 *       &lt;sequence>
 *         &lt;element name="classType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="color" type="{http://externalcards.cards.vallera.ru/}displayColor" minOccurs="0"/>
 *         &lt;element name="deleted" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="guid" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="personalized" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cardTypeVO", propOrder = { "classType", "color", "deleted", "guid", "name", "personalized" })
@XmlSeeAlso({ ExternalCardsVO.class })
public class CardTypeVO extends BaseVO {

	// Access is by field, so renaming a field changes its XML element name. Elements follow
	// propOrder, after the inherited id.
	protected String classType;
	// Optional in the schema, so it is null when the element is absent.
	protected DisplayColor color;
	// Boolean wrapper because deleted is optional. isDeleted can return null, so unboxing it
	// directly may throw NullPointerException.
	protected Boolean deleted;
	protected Long guid;
	protected String name;
	// Primitive because the schema requires personalized. It defaults to false when absent from
	// input and is always written out.
	protected boolean personalized;

	/**
	 * Gets the value of the classType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getClassType() {
		return classType;
	}

	/**
	 * Sets the value of the classType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setClassType(String value) {
		this.classType = value;
	}

	/**
	 * Gets the value of the color property.
	 * 
	 * @return possible object is {@link DisplayColor }
	 * 
	 */
	public DisplayColor getColor() {
		return color;
	}

	/**
	 * Sets the value of the color property.
	 * 
	 * @param value
	 *            allowed object is {@link DisplayColor }
	 * 
	 */
	public void setColor(DisplayColor value) {
		this.color = value;
	}

	/**
	 * Gets the value of the deleted property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isDeleted() {
		return deleted;
	}

	/**
	 * Sets the value of the deleted property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setDeleted(Boolean value) {
		this.deleted = value;
	}

	/**
	 * Gets the value of the guid property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getGuid() {
		return guid;
	}

	/**
	 * Sets the value of the guid property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setGuid(Long value) {
		this.guid = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the personalized property.
	 * 
	 */
	public boolean isPersonalized() {
		return personalized;
	}

	/**
	 * Sets the value of the personalized property.
	 * 
	 */
	public void setPersonalized(boolean value) {
		this.personalized = value;
	}

}
