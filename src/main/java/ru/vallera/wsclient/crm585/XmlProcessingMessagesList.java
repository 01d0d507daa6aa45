package ru.vallera.wsclient.crm585;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ZttErrorList complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZttErrorList", propOrder = {
    "messages"
})
public class XmlProcessingMessagesList implements Serializable {
    private static final long serialVersionUID = 1L;
    // Each item element becomes one entry, in document order. With no item elements, the field
    // stays null until getMessages is called.
    @XmlElement(name = "item")
    protected List<XmlProcessingMessage> messages;

    /**
     * Gets the value of the messages property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there
     * is not a <CODE>set</CODE> method for the messages property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getMessages().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link XmlProcessingMessage }
     */
    public List<XmlProcessingMessage> getMessages() {
        // Lazy creation means this getter never returns null. An empty list marshals to no item
        // elements at all.
        if (messages == null) {
            messages = new ArrayList<>();
        }
        return this.messages;
    }

}
