package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ZstErrorList complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="ZstErrorList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="RType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="RId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="RNum" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="RMessage" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstErrorList", propOrder = {
    "type",
    "id",
    "number",
    "message"
})
public class XmlProcessingMessage implements Serializable {
    // Maps ZstErrorList, one entry of the list returned in EtErrorList. Despite the schema name,
    // it holds a single message.
    private static final long serialVersionUID = 1L;
    // Every element is bound as a string, including RNum, so number is text and is never parsed
    // here. Comparing it with a numeric value needs an explicit conversion. Elements are written
    // in the order RType, RId, RNum, RMessage. A null field is omitted, even though it is marked
    // required.
    @XmlElement(name = "RType", required = true)
    protected String type;
    @XmlElement(name = "RId", required = true)
    protected String id;
    @XmlElement(name = "RNum", required = true)
    protected String number;
    @XmlElement(name = "RMessage", required = true)
    protected String message;

    /**
     * Gets the value of the type property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the number property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getNumber() {
        return number;
    }

    /**
     * Sets the value of the number property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setNumber(String value) {
        this.number = value;
    }

    /**
     * Gets the value of the message property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets the value of the message property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setMessage(String value) {
        this.message = value;
    }

}
