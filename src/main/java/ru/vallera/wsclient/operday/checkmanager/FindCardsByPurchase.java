package ru.vallera.wsclient.operday.checkmanager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for findCardsByPurchase complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="findCardsByPurchase">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="documentDescription" type="{http://check.flexendpoints.gui.operday.vallera.ru/}fullDocumentDescription" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "findCardsByPurchase", propOrder = {
    "documentDescription"
})
public class FindCardsByPurchase {

    // This is the request wrapper for CheckManager.findCardsByPurchase. A null value leaves the
    // documentDescription element out, as minOccurs 0 allows. The inherited docNum and shiftNum
    // are written first, then cashNum, date and shopIndex.
    protected FullDocumentDescription documentDescription;

    /**
     * Gets the value of the documentDescription property.
     * 
     * @return
     *     possible object is
     *     {@link FullDocumentDescription }
     *     
     */
    public FullDocumentDescription getDocumentDescription() {
        return documentDescription;
    }

    /**
     * Sets the value of the documentDescription property.
     * 
     * @param value
     *     allowed object is
     *     {@link FullDocumentDescription }
     *     
     */
    public void setDocumentDescription(FullDocumentDescription value) {
        this.documentDescription = value;
    }

}
