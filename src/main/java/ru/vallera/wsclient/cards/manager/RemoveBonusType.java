package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This is a request wrapper. sessionId is first in propOrder, so it is always written as the first
 * child element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeBonusType", propOrder = {
        "sessionId",
        "bonusAccountType"
})
public class RemoveBonusType {

    protected String sessionId;
    // bonusAccountType is null when omitted, and nothing here validates it.
    protected BonusAccountTypeVO bonusAccountType;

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
     * Gets the value of the bonusAccountType property.
     * 
     * @return
     *     possible object is
     *     {@link BonusAccountTypeVO }
     *     
     */
    public BonusAccountTypeVO getBonusAccountType() {
        return bonusAccountType;
    }

    /**
     * Sets the value of the bonusAccountType property.
     * 
     * @param value
     *     allowed object is
     *     {@link BonusAccountTypeVO }
     *     
     */
    public void setBonusAccountType(BonusAccountTypeVO value) {
        this.bonusAccountType = value;
    }

}
