package ru.vallera.wsclient.crm585;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for ZstRecHLoyBonRemRedOut complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstRecHLoyBonRemRedOut", propOrder = { "bonuses" })
public class XmlChargeBonusesCancelledInfo implements Serializable {

    // Keep serialVersionUID at 1 so older serialized instances still load.
    private final static long serialVersionUID = 1L;
    // Points is an exact BigDecimal. Use compareTo for comparisons, since equals treats 5.0 and
    // 5.00 as different.
    @XmlElement(name = "Points", required = true)
    protected BigDecimal bonuses;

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
     * @param value
     *            allowed object is {@link BigDecimal }
     *            
     */
    public void setBonuses(BigDecimal value) {
        this.bonuses = value;
    }

}
