package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Binding is by field, so unmarshalling bypasses the setters, and any logic added to them would
 * not run for received data.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "storeClient", propOrder = {
    "sessionId",
    "client"
})
public class StoreClient {

    protected String sessionId;
    protected ClientVO client;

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
     * Gets the value of the client property.
     * 
     * @return
     *     possible object is
     *     {@link ClientVO }
     *     
     */
    public ClientVO getClient() {
        return client;
    }

    /**
     * Sets the value of the client property.
     * 
     * @param value
     *     allowed object is
     *     {@link ClientVO }
     *     
     */
    public void setClient(ClientVO value) {
        this.client = value;
    }

}
