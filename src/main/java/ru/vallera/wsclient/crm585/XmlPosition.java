package ru.vallera.wsclient.crm585;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ZstReceiptItem complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="ZstReceiptItem">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Id" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ProdId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Quantity" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Points" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstReceiptItem", propOrder = {
    "id",
    "marking",
    "quantity",
    "bonuses"
})
public class XmlPosition implements Serializable {
    // Maps ZstReceiptItem, one receipt line. Instances are held in XmlReceipt.positions, and each
    // is written as an item element.
    private static final long serialVersionUID = 1L;
    @XmlElement(name = "Id", required = true)
    protected String id;
    // ProdId fills marking and Points fills bonuses. The Java names differ from the element names,
    // so look up the element name when reading raw XML.
    @XmlElement(name = "ProdId", required = true)
    protected String marking;
    // Both amounts are xs:decimal bound to BigDecimal. A fractional quantity such as 0.250 keeps
    // its exact value and scale.
    @XmlElement(name = "Quantity", required = true)
    protected BigDecimal quantity;
    @XmlElement(name = "Points", required = true)
    protected BigDecimal bonuses;

    /**
     * Gets the value of the id property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the marking property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getMarking() {
        return marking;
    }

    /**
     * Sets the value of the marking property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setMarking(String value) {
        this.marking = value;
    }

    /**
     * Gets the value of the quantity property.
     *
     * @return possible object is {@link BigDecimal }
     *
     */
    public BigDecimal getQuantity() {
        return quantity;
    }

    /**
     * Sets the value of the quantity property.
     *
     * @param value allowed object is {@link BigDecimal }
     *
     */
    public void setQuantity(BigDecimal value) {
        this.quantity = value;
    }

    /**
     * Gets the value of the bonuses property.
     *
     * @return possible object is {@link BigDecimal }
     *
     */
    public BigDecimal getBonuses() {
        return bonuses;
    }

    /**
     * Sets the value of the bonuses property.
     *
     * @param value allowed object is {@link BigDecimal }
     *
     */
    public void setBonuses(BigDecimal value) {
        this.bonuses = value;
    }

}
