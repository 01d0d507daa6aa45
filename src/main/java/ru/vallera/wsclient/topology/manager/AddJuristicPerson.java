package ru.vallera.wsclient.topology.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addJuristicPerson complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addJuristicPerson", propOrder = {
    "sessionId",
    "shopId",
    "juristicPerson"
})
public class AddJuristicPerson {

    // Request wrapper for addJuristicPerson. Elements go out in propOrder order: sessionId,
    // shopId, juristicPerson. Renaming a field without updating propOrder makes JAXB context
    // creation fail.
    protected String sessionId;
    // This is a boxed Long, so an unset shop id is left out of the message instead of being sent
    // as 0.
    protected Long shopId;
    protected JuristicPersonVO juristicPerson;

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
     * Gets the value of the shopId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getShopId() {
        return shopId;
    }

    /**
     * Sets the value of the shopId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setShopId(Long value) {
        this.shopId = value;
    }

    /**
     * Gets the value of the juristicPerson property.
     * 
     * @return
     *     possible object is
     *     {@link JuristicPersonVO }
     *     
     */
    public JuristicPersonVO getJuristicPerson() {
        return juristicPerson;
    }

    /**
     * Sets the value of the juristicPerson property.
     * 
     * @param value
     *     allowed object is
     *     {@link JuristicPersonVO }
     *     
     */
    public void setJuristicPerson(JuristicPersonVO value) {
        this.juristicPerson = value;
    }

}
