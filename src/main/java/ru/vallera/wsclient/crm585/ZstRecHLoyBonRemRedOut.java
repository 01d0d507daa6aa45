package ru.vallera.wsclient.crm585;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly. propOrder names the Java field, so renaming the field means updating
 * propOrder too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstRecHLoyBonRemRedOut", propOrder = {
    "points"
})
public class ZstRecHLoyBonRemRedOut implements Serializable {

    // Changing this breaks Java deserialization of instances serialized earlier.
    private final static long serialVersionUID = 1L;
    // BigDecimal keeps the points value exact. The element is marked required in the schema
    // mapping, yet the setter accepts null.
    @XmlElement(name = "Points", required = true)
    protected BigDecimal points;

    /**
     * Obtiene el valor de la propiedad points.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPoints() {
        return points;
    }

    /**
     * Define el valor de la propiedad points.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPoints(BigDecimal value) {
        this.points = value;
    }

}
