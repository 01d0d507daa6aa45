package ru.vallera.wsclient.register.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for makeMeUpperRegister__1 complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <p>
 * 
 * <pre>
 * &lt;complexType name="makeMeUpperRegister__1">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="upperRegisterURL" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "makeMeUpperRegister__1", propOrder = { "upperRegisterURL" })
public class MakeMeUpperRegister {

    // The URL travels as an ordinary xs:string, and nothing here parses or validates it, so a
    // malformed address passes through unchanged. The field is null when the element is missing
    // and is omitted from the XML when null.
    protected String upperRegisterURL;

    /**
     * Gets the value of the upperRegisterURL property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getUpperRegisterURL() {
        return upperRegisterURL;
    }

    /**
     * Sets the value of the upperRegisterURL property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setUpperRegisterURL(String value) {
        this.upperRegisterURL = value;
    }

}
