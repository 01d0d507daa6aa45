package ru.vallera.wsclient.discounts.processingdiscount;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for positionType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="positionType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="cost" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="ammount" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="count" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="order" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="goodsCode" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="departNumber" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "positionType", propOrder = {
    "value"
})
public class PositionType {

    // With field access, JAXB binds fields directly and ignores the getters. @XmlValue makes the
    // element's text content this string, so a position element can carry only text and
    // attributes, never child elements.
    @XmlValue
    protected String value;
    // The attribute name "ammount" is what goes on the wire and must match the schema exactly. The
    // field can be renamed, but the annotation name cannot. Null means the attribute is omitted
    // when marshalling.
    @XmlAttribute(name = "ammount")
    protected Double ammount;
    @XmlAttribute(name = "cost")
    protected Double cost;
    // Count is a double, so fractional quantities pass through unchanged. Null leaves the
    // attribute out.
    @XmlAttribute(name = "count")
    protected Double count;
    @XmlAttribute(name = "goodsCode")
    protected String goodsCode;
    // Boxed Long fields are null when the attribute is absent on input. Unboxing them without a
    // check throws NullPointerException.
    @XmlAttribute(name = "departNumber")
    protected Long departNumber;
    // The order attribute is a Long like departNumber. The same rule applies: null means absent,
    // both when reading and when writing.
    @XmlAttribute(name = "order")
    protected Long order;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the ammount property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getAmmount() {
        return ammount;
    }

    /**
     * Sets the value of the ammount property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setAmmount(Double value) {
        this.ammount = value;
    }

    /**
     * Gets the value of the cost property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getCost() {
        return cost;
    }

    /**
     * Sets the value of the cost property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setCost(Double value) {
        this.cost = value;
    }

    /**
     * Gets the value of the count property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getCount() {
        return count;
    }

    /**
     * Sets the value of the count property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setCount(Double value) {
        this.count = value;
    }

    /**
     * Gets the value of the goodsCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGoodsCode() {
        return goodsCode;
    }

    /**
     * Sets the value of the goodsCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGoodsCode(String value) {
        this.goodsCode = value;
    }

    /**
     * Gets the value of the departNumber property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getDepartNumber() {
        return departNumber;
    }

    /**
     * Sets the value of the departNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setDepartNumber(Long value) {
        this.departNumber = value;
    }

    // Plain accessor with no side effects. It returns null when the order attribute was absent.
    public Long getOrder() {
        return order;
    }

    public void setOrder(Long value) {
        this.order = value;
    }

}
