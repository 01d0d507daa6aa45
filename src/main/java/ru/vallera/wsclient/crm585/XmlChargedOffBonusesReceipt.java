package ru.vallera.wsclient.crm585;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for ZttRecItemLoyBonRedOut complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZttRecItemLoyBonRedOut", propOrder = { "positions" })
public class XmlChargedOffBonusesReceipt implements Serializable {

    private final static long serialVersionUID = 1L;
    // Each entry is read and written as a repeated item element. There is no setter, so callers
    // change the live list the getter returns.
    @XmlElement(name = "item")
    protected List<XmlChargedOffBonusesPosition> positions;

    /**
     * Gets the value of the positions property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the item property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getPositions().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link XmlChargedOffBonusesPosition }
     * 
     * 
     */
    public List<XmlChargedOffBonusesPosition> getPositions() {
        // Creating the list lazily means the getter never returns null. After unmarshalling a
        // receipt with no item elements, the field stays null until this runs.
        if (positions == null) {
            positions = new ArrayList<XmlChargedOffBonusesPosition>();
        }
        return this.positions;
    }

}
