package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for undoDeletePrintForm complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="undoDeletePrintForm">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="printFormId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "undoDeletePrintForm", propOrder = {
    "sessionId",
    "printFormId"
})
public class UndoDeletePrintForm {

    // JAXB binds these fields directly and writes sessionId before printFormId, as fixed by
    // propOrder.
    protected String sessionId;
    // Both elements are optional in the schema; either field may be null, and a null field
    // produces no element in the request.
    protected Long printFormId;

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
     * Gets the value of the printFormId property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getPrintFormId() {
        // Null when no printFormId was set; unboxing it without a check throws
        // NullPointerException.
        return printFormId;
    }

    /**
     * Sets the value of the printFormId property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setPrintFormId(Long value) {
        this.printFormId = value;
    }

}
