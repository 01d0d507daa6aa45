package ru.vallera.wsclient.topology.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for deleteJuristicPerson complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteJuristicPerson", propOrder = {
    "sessionId",
    "juristicPersonId"
})
public class DeleteJuristicPerson {

    // Request wrapper for deleteJuristicPerson, sent as sessionId then juristicPersonId. Both
    // fields are nullable, and a null field produces no element, so that element is simply missing
    // from the request.
    protected String sessionId;
    protected Long juristicPersonId;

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
     * Gets the value of the juristicPersonId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getJuristicPersonId() {
        return juristicPersonId;
    }

    /**
     * Sets the value of the juristicPersonId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setJuristicPersonId(Long value) {
        this.juristicPersonId = value;
    }

}
