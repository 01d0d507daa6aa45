package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for ZstDynAttr complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstDynAttr", propOrder = { "sumOfPurchases" })
public class XmlDynamicAttribute implements Serializable {

    // Keep serialVersionUID at 1 so older serialized instances still load.
    private final static long serialVersionUID = 1L;
    // Zsumofpurch is kept as a string, not a number. Callers must parse it themselves and handle
    // null, empty or non-numeric text.
    @XmlElement(name = "Zsumofpurch", required = true)
    protected String sumOfPurchases;

    /**
     * Gets the value of the sumOfPurchases property.
     * 
     * @return possible object is {@link String }
     *         
     */
    public String getSumOfPurchases() {
        return sumOfPurchases;
    }

    /**
     * Sets the value of the sumOfPurchases property.
     * 
     * @param value
     *            allowed object is {@link String }
     *            
     */
    public void setSumOfPurchases(String value) {
        this.sumOfPurchases = value;
    }

}
