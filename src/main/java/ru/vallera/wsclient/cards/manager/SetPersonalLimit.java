package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Binding is by field, so renaming sessionId or creditAccountVO also renames its XML element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setPersonalLimit", propOrder = {
    "sessionId",
    "creditAccountVO"
})
public class SetPersonalLimit {

    // A null field is left out of the marshalled XML instead of being sent as an empty element.
    protected String sessionId;
    protected CreditAccountVO creditAccountVO;

    /**
     * Gets the value of the sessionId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Gets the value of the creditAccountVO property.
     * 
     * @return
     *     possible object is
     *     {@link CreditAccountVO }
     *     
     */
    public CreditAccountVO getCreditAccountVO() {
        return creditAccountVO;
    }

    /**
     * Sets the value of the creditAccountVO property.
     * 
     * @param value
     *     allowed object is
     *     {@link CreditAccountVO }
     *     
     */
    public void setCreditAccountVO(CreditAccountVO value) {
        this.creditAccountVO = value;
    }

}
