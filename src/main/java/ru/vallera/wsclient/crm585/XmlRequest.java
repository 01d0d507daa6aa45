package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ZstRequest complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="ZstRequest">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Guid" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
 *         &lt;element name="Type" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstRequest", propOrder = {
    "guid",
    "type"
})
public class XmlRequest implements Serializable {
    // Maps ZstRequest. It is used as IsRequest and IsRequestCanc in ZfmCrmLoyBonRemRed and as
    // EsRequest in its response.
    private static final long serialVersionUID = 1L;
    // base64Binary is bound to byte[], and JAXB does the Base64 encoding. The setter takes raw
    // bytes, not Base64 text.
    @XmlElement(name = "Guid", required = true)
    protected byte[] guid;
    @XmlElement(name = "Type", required = true)
    protected String type;

    /**
     * Gets the value of the guid property.
     *
     * @return possible object is byte[]
     *
     */
    public byte[] getGuid() {
        return guid;
    }

    /**
     * Sets the value of the guid property.
     *
     * @param value allowed object is byte[]
     *
     */
    public void setGuid(byte[] value) {
        // The array is stored by reference, not copied, so later changes
        // by the caller reach this request.
        this.guid = value;
    }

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

}
