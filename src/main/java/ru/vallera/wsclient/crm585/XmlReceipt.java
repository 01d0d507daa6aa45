package ru.vallera.wsclient.crm585;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ZttReceiptItem complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZttReceiptItem", propOrder = {
    "positions"
})
public class XmlReceipt implements Serializable {

    private static final long serialVersionUID = 1L;
    // Each item element becomes one XmlPosition, in document order. With no item elements, the
    // field stays null until getPositions runs.
    @XmlElement(name = "item")
    protected List<XmlPosition> positions;

    /**
     * Gets the value of the positions property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there
     * is not a <CODE>set</CODE> method for the positions property.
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
     * Objects of the following type(s) are allowed in the list {@link XmlPosition }
     */
    public List<XmlPosition> getPositions() {
        // Created on first access, so callers add positions through the returned list and never
        // see null here.
        if (positions == null) {
            positions = new ArrayList<XmlPosition>();
        }
        return this.positions;
    }

}
