package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for undoDeleteCashTemplate complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="undoDeleteCashTemplate">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="cashTemplateId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "undoDeleteCashTemplate", propOrder = {
    "sessionId",
    "cashTemplateId"
})
public class UndoDeleteCashTemplate {

    // JAXB binds these fields directly and writes sessionId before cashTemplateId, as fixed by
    // propOrder.
    protected String sessionId;
    // Both elements are optional in the schema; either field may be null, and a null field
    // produces no element in the request.
    protected Long cashTemplateId;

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
     * Gets the value of the cashTemplateId property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCashTemplateId() {
        // Null when no cashTemplateId was set; unboxing it without a check throws
        // NullPointerException.
        return cashTemplateId;
    }

    /**
     * Sets the value of the cashTemplateId property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCashTemplateId(Long value) {
        this.cashTemplateId = value;
    }

}
