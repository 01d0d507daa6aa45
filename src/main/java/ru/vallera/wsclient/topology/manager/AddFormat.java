package ru.vallera.wsclient.topology.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addFormat complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addFormat", propOrder = {
    "sessionId",
    "format"
})
public class AddFormat {

    // Request wrapper for addFormat, marshalled through its fields in propOrder order: sessionId,
    // then format. A null field is left out of the XML rather than sent empty.
    protected String sessionId;
    protected FormatVO format;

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
     * Gets the value of the format property.
     * 
     * @return
     *     possible object is
     *     {@link FormatVO }
     *     
     */
    public FormatVO getFormat() {
        return format;
    }

    /**
     * Sets the value of the format property.
     * 
     * @param value
     *     allowed object is
     *     {@link FormatVO }
     *     
     */
    public void setFormat(FormatVO value) {
        // The reference is stored, not copied, so changes made to the FormatVO before marshalling
        // are what gets sent.
        this.format = value;
    }

}
