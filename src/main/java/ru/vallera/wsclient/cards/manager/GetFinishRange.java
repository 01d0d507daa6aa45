package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getFinishRange complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getFinishRange">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="cardRange" type="cardRangeVO" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getFinishRange", propOrder = {
    "sessionId",
    "cardRange"
})
public class GetFinishRange {

    // JAXB reads and writes these fields directly. They are also named in propOrder, which must be
    // kept in step with any rename.
    protected String sessionId;
    // The response also carries a CardRangeVO. A null here leaves the cardRange element out of the
    // request.
    protected CardRangeVO cardRange;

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
     * Gets the value of the cardRange property.
     * 
     * @return
     *     possible object is
     *     {@link CardRangeVO }
     *     
     */
    public CardRangeVO getCardRange() {
        return cardRange;
    }

    /**
     * Sets the value of the cardRange property.
     * 
     * @param value
     *     allowed object is
     *     {@link CardRangeVO }
     *     
     */
    public void setCardRange(CardRangeVO value) {
        this.cardRange = value;
    }

}
