package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sendBy complex type.
 * * <p>The following schema fragment specifies the expected content contained within this class.
 * * <pre>
 * <complexType name="sendBy">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="byEMail" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         <element name="byMail" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         <element name="byPhone" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         <element name="bySMS" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sendBy", propOrder = {
    "byEMail",
    "byMail",
    "byPhone",
    "bySMS"
})
public class SendBy {

    // Primitive booleans, matching the schema, where these elements have no minOccurs="0". They
    // are always written, and a missing element reads back as false. Absent and false therefore
    // cannot be told apart.
    protected boolean byEMail;
    protected boolean byMail;
    protected boolean byPhone;
    // The four flags are independent. Any mix is accepted, including all false or all true, and a
    // new object starts with every flag false.
    protected boolean bySMS;

    /**
     * Gets the value of the byEMail property.
     * * @return
     *     possible object is
     *     {@link Boolean }
     */
    public boolean isByEMail() {
        return byEMail;
    }

    /**
     * Sets the value of the byEMail property.
     * * @param value
     *     allowed object is
     *     {@link Boolean }
     */
    public void setByEMail(boolean value) {
        this.byEMail = value;
    }

    /**
     * Gets the value of the byMail property.
     * * @return
     *     possible object is
     *     {@link Boolean }
     */
    public boolean isByMail() {
        return byMail;
    }

    /**
     * Sets the value of the byMail property.
     * * @param value
     *     allowed object is
     *     {@link Boolean }
     */
    public void setByMail(boolean value) {
        this.byMail = value;
    }

    /**
     * Gets the value of the byPhone property.
     * * @return
     *     possible object is
     *     {@link Boolean }
     */
    public boolean isByPhone() {
        return byPhone;
    }

    /**
     * Sets the value of the byPhone property.
     * * @param value
     *     allowed object is
     *     {@link Boolean }
     */
    public void setByPhone(boolean value) {
        this.byPhone = value;
    }

    /**
     * Gets the value of the bySMS property.
     * * @return
     *     possible object is
     *     {@link Boolean }
     */
    public boolean isBySMS() {
        return bySMS;
    }

    /**
     * Sets the value of the bySMS property.
     * * @param value
     *     allowed object is
     *     {@link Boolean }
     */
    public void setBySMS(boolean value) {
        this.bySMS = value;
    }

}
