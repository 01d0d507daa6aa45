package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for addCashTemplate complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="addCashTemplate"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="cashTemplate" type="cashTemplateVO" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addCashTemplate", propOrder = {
    "sessionId",
    "cashTemplate"
})
public class AddCashTemplate {

    // Fields are bound directly, not through the accessors, so a rename here must be matched in
    // propOrder. Either field may be left null, and the element is then left out of the request.
    protected String sessionId;
    protected CashTemplateVO cashTemplate;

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
     * Gets the value of the cashTemplate property.
     * 
     * @return
     *     possible object is
     *     {@link CashTemplateVO }
     *     
     */
    public CashTemplateVO getCashTemplate() {
        return cashTemplate;
    }

    /**
     * Sets the value of the cashTemplate property.
     * 
     * @param value
     *     allowed object is
     *     {@link CashTemplateVO }
     *     
     */
    public void setCashTemplate(CashTemplateVO value) {
        // The template is held by reference, so changing it after this call still changes what
        // gets sent.
        this.cashTemplate = value;
    }

}
