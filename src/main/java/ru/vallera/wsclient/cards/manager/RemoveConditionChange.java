package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This is a request wrapper with sessionId first in propOrder. Adding a field requires listing it
 * there too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeConditionChange", propOrder = {
        "sessionId",
        "conditionChange"
})
public class RemoveConditionChange {

    protected String sessionId;
    // conditionChange is null when omitted, and nothing here validates it.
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
