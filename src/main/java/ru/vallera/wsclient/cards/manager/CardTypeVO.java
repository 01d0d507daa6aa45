package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cardTypeVO complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="cardTypeVO"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://cards.vallera.ru/}baseVO"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="classType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="color" type="{http://cards.vallera.ru/}displayColor" minOccurs="0"/&gt;
 *         &lt;element name="deleted" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="guid" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/&gt;
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="personalized" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cardTypeVO", propOrder = {
    "classType",
    "color",
    "deleted",
    "guid",
    "name",
    "personalized"
})
@XmlSeeAlso({
    // XmlSeeAlso makes JAXB know these two subclasses. A cardTypeVO element typed as either of
    // them through xsi:type is then read into the subclass. Removing an entry loses that mapping.
    PresentCardsVO.class,
    InternalCardsVO.class
})
public class CardTypeVO
    extends BaseVO
{

    // Fields are written in propOrder order, which follows the schema sequence. A renamed field
    // must be renamed in propOrder as well.
    protected String classType;
    protected DisplayColor color;
    // deleted and guid are wrapper types because the schema lets them be absent. Null means the
    // element was missing, not false or zero.
    protected Boolean deleted;
    protected Long guid;
    protected String name;
    // personalized is required in the schema, so it is a primitive. It is false when never set and
    // is always written out.
    protected boolean personalized;

    /**
     * Gets the value of the classType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClassType() {
        return classType;
    }

    /**
     * Sets the value of the classType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClassType(String value) {
        this.classType = value;
    }

    /**
     * Gets the value of the color property.
     * 
     * @return
     *     possible object is
     *     {@link DisplayColor }
     *     
     */
    public DisplayColor getColor() {
        return color;
    }

    /**
     * Sets the value of the color property.
     * 
     * @param value
     *     allowed object is
     *     {@link DisplayColor }
     *     
     */
    public void setColor(DisplayColor value) {
        this.color = value;
    }

    /**
     * Gets the value of the deleted property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isDeleted() {
        // Returns a Boolean that may be null. Unboxing it in a condition without a null check
        // throws NullPointerException.
        return deleted;
    }

    /**
     * Sets the value of the deleted property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDeleted(Boolean value) {
        this.deleted = value;
    }

    /**
     * Gets the value of the guid property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getGuid() {
        return guid;
    }

    /**
     * Sets the value of the guid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setGuid(Long value) {
        this.guid = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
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
