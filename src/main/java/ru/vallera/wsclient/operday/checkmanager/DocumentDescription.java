package ru.vallera.wsclient.operday.checkmanager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for documentDescription complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="documentDescription">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="docNum" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="shiftNum" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "documentDescription", propOrder = {
    "docNum",
    "shiftNum"
})
@XmlSeeAlso({
    // Lists the subtype so JAXB knows FullDocumentDescription and can write it with an xsi:type
    // where this base type is declared.
    FullDocumentDescription.class
})
public class DocumentDescription {

    // Long rather than long, so an absent element (minOccurs 0) stays null instead of becoming
    // zero. propOrder fixes the element order as docNum, then shiftNum, and the server expects
    // that order.
    protected Long docNum;
    protected Long shiftNum;

    /**
     * Gets the value of the docNum property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getDocNum() {
        return docNum;
    }

    /**
     * Sets the value of the docNum property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setDocNum(Long value) {
        this.docNum = value;
    }

    /**
     * Gets the value of the shiftNum property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getShiftNum() {
        return shiftNum;
    }

    /**
     * Sets the value of the shiftNum property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setShiftNum(Long value) {
        this.shiftNum = value;
    }

}
