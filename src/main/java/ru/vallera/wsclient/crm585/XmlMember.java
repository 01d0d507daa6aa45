package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ZstMemb complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="ZstMemb">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Id" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Birthdt" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstMemb", propOrder = {
    "id",
    "birthday"
})
public class XmlMember implements Serializable {
    // Maps schema type ZstMemb. Elements are written in propOrder order, Id then Birthdt, matching
    // the schema sequence.
    private static final long serialVersionUID = 1L;
    @XmlElement(name = "Id", required = true)
    protected String id;
    // Birthdt is bound as a plain string, so no date parsing or format check happens here. The
    // text is kept exactly as received, and a null field is omitted on output.
    @XmlElement(name = "Birthdt", required = true)
    protected String birthday;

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
     * Gets the value of the birthday property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getBirthday() {
        return birthday;
    }

    /**
     * Sets the value of the birthday property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setBirthday(String value) {
        this.birthday = value;
    }

}
