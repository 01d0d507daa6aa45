package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The XmlType name and propOrder fix the XML shape. A new field with no propOrder entry makes
 * context creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "storeBonusType", propOrder = {
    "sessionId",
    "bonusAccountType"
})
public class StoreBonusType {

    // Null values are omitted from the output. Nothing here checks that sessionId is set.
    protected String sessionId;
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
