package ru.vallera.wsclient.crm585;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Has the same single Points element as the redemption output type. The two are separate schema
 * types, so a change to one does not carry over.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstRecHLoyGftRed", propOrder = {
    "points"
})
public class ZstRecHLoyGftRed implements Serializable {

    private final static long serialVersionUID = 1L;
    // The element name is fixed as "Points", so the field can be renamed without changing the XML,
    // provided propOrder follows.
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
