package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for undoDeleteCash complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="undoDeleteCash">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="cashId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "undoDeleteCash", propOrder = {
    "sessionId",
    "cashId"
})
public class UndoDeleteCash {

    // JAXB binds these fields directly and writes sessionId before cashId, as fixed by propOrder.
    protected String sessionId;
    // Both elements are optional in the schema; either field may be null, and a null field
    // produces no element in the request.
    protected Long cashId;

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
     * Gets the value of the cashId property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCashId() {
        // Null when no cashId was set; unboxing it without a check throws NullPointerException.
        return cashId;
    }

    /**
     * Sets the value of the cashId property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCashId(Long value) {
        this.cashId = value;
    }

}
