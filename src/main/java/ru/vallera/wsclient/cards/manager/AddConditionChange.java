package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addConditionChange complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addConditionChange", propOrder = {
    "sessionId",
    "conditionChange"
})
public class AddConditionChange {

    // First element of the request by propOrder. Reordering the list changes the XML format.
    protected String sessionId;
    // The change object is sent as the second element. When it is null, only sessionId is written.
    protected ConditionChangeVO conditionChange;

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
     * Gets the value of the conditionChange property.
     * 
     * @return
     *     possible object is
     *     {@link ConditionChangeVO }
     *     
     */
    public ConditionChangeVO getConditionChange() {
        return conditionChange;
    }

    /**
     * Sets the value of the conditionChange property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConditionChangeVO }
     *     
     */
    public void setConditionChange(ConditionChangeVO value) {
        this.conditionChange = value;
    }

}
