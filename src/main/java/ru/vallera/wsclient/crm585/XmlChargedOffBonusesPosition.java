package ru.vallera.wsclient.crm585;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for ZstRecItemLoyBonRedOut complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstRecItemLoyBonRedOut", propOrder = { "id", "bonuses" })
public class XmlChargedOffBonusesPosition implements Serializable {

    // Keep serialVersionUID at 1 so older serialized instances still load.
    private final static long serialVersionUID = 1L;
    // Id is kept as a string exactly as received. Nothing here parses or checks it.
    @XmlElement(name = "Id", required = true)
    protected String id;
    // Points is an exact BigDecimal. Use compareTo to compare or sum checks, since equals also
    // compares scale.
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
     * @param value
     *            allowed object is {@link String }
     *            
     */
    public void setId(String value) {
        this.id = value;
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
     * @param value
     *            allowed object is {@link BigDecimal }
     *            
     */
    public void setBonuses(BigDecimal value) {
        this.bonuses = value;
    }

}
