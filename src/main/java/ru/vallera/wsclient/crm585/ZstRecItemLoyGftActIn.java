package ru.vallera.wsclient.crm585;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Elements are written in the order Id, ProdId, Amount, as given by propOrder. Reordering that
 * list changes the XML the service receives.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstRecItemLoyGftActIn", propOrder = {
    "id",
    "prodId",
    "amount"
})
public class ZstRecItemLoyGftActIn implements Serializable {

    // Changing this breaks Java deserialization of previously serialized instances.
    private final static long serialVersionUID = 1L;
    // All three elements are marked required in the schema mapping, but none of the setters
    // rejects null.
    @XmlElement(name = "Id", required = true)
    protected String id;
    @XmlElement(name = "ProdId", required = true)
    protected String prodId;
    // Amount is a BigDecimal, so decimal quantities pass without binary rounding.
    @XmlElement(name = "Amount", required = true)
    protected BigDecimal amount;

    /**
     * Obtiene el valor de la propiedad id.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Define el valor de la propiedad id.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Obtiene el valor de la propiedad prodId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProdId() {
        return prodId;
    }

    /**
     * Define el valor de la propiedad prodId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProdId(String value) {
        this.prodId = value;
    }

    /**
     * Obtiene el valor de la propiedad amount.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * Define el valor de la propiedad amount.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setAmount(BigDecimal value) {
        this.amount = value;
    }

}
