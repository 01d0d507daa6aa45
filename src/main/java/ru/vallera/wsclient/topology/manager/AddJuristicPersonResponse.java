package ru.vallera.wsclient.topology.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addJuristicPersonResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addJuristicPersonResponse", propOrder = {
    "_return"
})
public class AddJuristicPersonResponse {

    // Maps to the "return" element, since return is reserved in Java. It holds the
    // JuristicPersonVO from the reply, or null if the reply had none.
    @XmlElement(name = "return")
    protected JuristicPersonVO _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link JuristicPersonVO }
     *     
     */
    public JuristicPersonVO getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link JuristicPersonVO }
     *     
     */
    public void setReturn(JuristicPersonVO value) {
        this._return = value;
    }

}
